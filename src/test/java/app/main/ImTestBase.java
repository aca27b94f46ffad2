/*
 * Gives the IM tests a running backend and a signed-in user. Each test starts a BackendServer and
 * points AppConfig.BASE_URL at it, then stops the server afterwards. signIn stores a login record
 * for 10001, calls loginIm, and drains the main looper with idle. waitFor repeats idle with short
 * sleeps so work on other threads can finish. text builds an outgoing text message, and texts and
 * viewWith search a view tree by the text it shows.
 */
package app.main;

import android.os.Looper;
import android.view.*;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.account.AccountManager;
import app.main2.AppConfig;

import biz.fenrorel.xiaozhu.ApplicationMaster;
import biz.fenrorel.xiaozhu.dto.*;

import com.tencent.imsdk.*;

import org.junit.*;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.function.BooleanSupplier;

import stub.backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/** What the IM tests share: the backend, seed user 10001 signed in (session and IM), messages, view lookups. */
public abstract class ImTestBase {
    public BackendServer server;

    @Before
    public void startServer() {
        server = BackendServer.start();
        // This overwrites a global, and stopServer does not restore it, so it keeps this test's
        // address until the next startServer runs.
        AppConfig.BASE_URL = server.baseUrl();
        // the feed tab plays the server's videos
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Signs 10001 in as LoginCallback does, with chatName as IM user. */
    public static void signIn(String chatName) {
        ApplicationMaster master = (ApplicationMaster) RuntimeEnvironment.getApplication();
        shadowOf(master).grantPermissions(master.requiredPermissions);
        // This ends any IM session an earlier test left before the new login is saved; null means
        // no callback is passed.
        TIMManager.getInstance().logout(null);
        UserInfoDTO login = new UserInfoDTO();
        login.setInfo(new UserInfo());
        login.getInfo().setId("10001");
        login.getInfo().setNick("小猪佩奇");
        login.getInfo().setAvatar_url("http://127.0.0.1/a.png");
        login.getInfo().setChat_name(chatName);
        login.setChat_sig("sig");
        AccountManager.getInstance().saveLogin(login);
        master.loginIm();
        // This only runs what is already queued on the main looper; work on other threads is not
        // awaited, which is what waitFor is for.
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // It polls up to 250 times with 20 ms sleeps, about five seconds, and draining the looper
        // each round. On timeout it returns silently, so callers must assert the outcome
        // themselves.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
    }

    public static TIMMessage text(String s) {
        TIMMessage msg = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(s);
        msg.addElement(elem);
        return msg;
    }

    /** The texts shown in v, each followed by "|". */
    public static String texts(View v) {
        // The walk is depth-first. A TextView adds its own text plus "|", and then the children
        // follow in order, so a row holding texts a and b yields "a|b|".
        StringBuilder sb = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "|" : "");
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    /** The first list row under v (lists laid out 1000x3000) that shows text, or TextView showing just text. */
    public static View viewWith(View v, String text) {
        if (v instanceof RecyclerView) {
            // A RecyclerView that was never measured and laid out has no child rows, so it gets a
            // fixed size here before it is searched.
            v.measure(1000, 3000);
            v.layout(0, 0, 1000, 3000);
        }
        // A direct child of a RecyclerView matches if any of its texts contains text. Any other
        // view needs its whole texts to equal text + "|": either a single TextView, or a group
        // holding only that TextView, and the group is returned first.
        if (v.getParent() instanceof RecyclerView ? texts(v).contains(text) : texts(v).equals(text + "|")) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = viewWith(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
