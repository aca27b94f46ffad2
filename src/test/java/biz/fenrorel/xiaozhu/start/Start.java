/*
 * Chooses Robolectric's graphics mode by checking whether a native runtime library for this
 * machine's architecture is on the classpath. It then runs the AppLaunch test class through JUnit,
 * prints every failure's trace, and exits with status 0 only when all tests passed.
 */
package biz.fenrorel.xiaozhu.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/**
 * The start command: runs the app's launcher activity under Robolectric (the app's Android host).
 * Native graphics (and so the screenshot) where Robolectric ships them for this machine, else LEGACY.
 */
public class Start {
    public static void main(String[] args) {
        // amd64 and x86_64 both map to the x86_64 resource folder; any other value, such as
        // aarch64, is used as it is.
        String arch = System.getProperty("os.arch").matches("amd64|x86_64") ? "x86_64" : System.getProperty("os.arch");
        boolean nativeGraphics = Start.class.getClassLoader()
            .getResource("native/linux/" + arch + "/librobolectric-nativeruntime.so") != null;
        System.setProperty("robolectric.graphicsMode", nativeGraphics ? "NATIVE" : "LEGACY");
        // A screenshot path is passed only when an argument was given and native graphics are on;
        // in every other case the property is set to an empty string.
        System.setProperty("xiaozhu.screenshot", args.length > 0 && nativeGraphics ? args[0] : "");
        Result result = new JUnitCore().run(AppLaunch.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
