/*
 * Shows a paged list inside a title-bar page, and builds its rows with a ShareSender that is given
 * the share text from the fragment arguments. onCreate reads shareContent, and createView wraps
 * fragment_friend_list in a TitleBarPage. onActivityCreated adds a finish button and sets up the
 * XRecyclerView, which then starts a refresh. A refresh resets page to 1, and loading more
 * re-requests the current page; both go through requestData, whose FriendListCallback is bound to
 * the fragment's lifecycle. The static accessors let the listener and callback classes read and
 * change page, items, adapter and recyclerView.
 */
package app.profile;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.SimpleItemAnimator;
import app.net.ApiClient;
import app.ui.adapter.UserListAdapter;
import app.util.LifecycleTransformers;
import app.widget.TitleBarPage;
import androidx.recyclerview.widget.LinearLayoutManager;
import biz.fenrorel.xiaozhu.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import fragment.base.BaseFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ContentListFragment extends BaseFragment {

	public TitleBarPage viewHolder;
	public XRecyclerView recyclerView;
	/**
	 * Page sent with each list request. It starts at 1 and refreshData resets it to 1; in this
	 * class only getPageAndIncrement advances it.
	 */
	public int page = 1;
	public UserListAdapter adapter;
	public ArrayList<Object> items = new ArrayList<>();
	public String shareContent;

	public static String getShareContent(ContentListFragment fragment) {
		return fragment.shareContent;
	}

	public static void refresh(ContentListFragment fragment) {
		fragment.refreshData();
	}

	public static void loadMore(ContentListFragment fragment) {
		fragment.loadMoreData();
	}

	public static int getPage(ContentListFragment fragment) {
		return fragment.page;
	}

	/**
	 * Post-increment: with page at 3 this returns 3 and leaves page at 4.
	 */
	public static int getPageAndIncrement(ContentListFragment fragment) {
		return fragment.page++;
	}

	public static ArrayList getItems(ContentListFragment fragment) {
		return fragment.items;
	}

	public static UserListAdapter getAdapter(ContentListFragment fragment) {
		return fragment.adapter;
	}

	public static XRecyclerView getRecyclerView(ContentListFragment fragment) {
		return fragment.recyclerView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		viewHolder.setRightButton(R.drawable.nav_finish, new FinishClickListener(this));
		initViews();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle == null) {
			return;
		}
		// Without an arguments bundle shareContent stays null; a bundle without the key gives an
		// empty string.
		shareContent = bundle.getString("shareContent", "");
	}

	public static final ContentListFragment newInstance(String shareContent) {
		ContentListFragment fragment = new ContentListFragment();
		Bundle bundle = new Bundle();
		bundle.putString("shareContent", shareContent);
		fragment.setArguments(bundle);
		return fragment;
	}

	private void refreshData() {
		page = 1;
		// Reloading from the first page turns load-more back on.
		recyclerView.setLoadingMoreEnabled(true);
		requestData();
	}

	private void initViews() {
		DividerItemDecoration itemDecoration = new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
		itemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_f));
		recyclerView = (XRecyclerView) rootView.findViewById(R.id.recycler_view);

		// The cast assumes the recycler view's default item animator is of type SimpleItemAnimator.
		SimpleItemAnimator animator = (SimpleItemAnimator) recyclerView.getItemAnimator();
		animator.setSupportsChangeAnimations(false);

		// The adapter is built over the items list and a ShareSender bound to this fragment.
		adapter = new UserListAdapter(items, new ShareSender(this));

		recyclerView.setLayoutManager(new LinearLayoutManager(activity));
		recyclerView.addItemDecoration(itemDecoration);
		recyclerView.setAdapter(adapter);
		recyclerView.setLoadingListener(new FriendListRefreshListener(this));
		// The loading listener is set before refresh() so that the first refresh can reach it.
		startRefreshing();
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		viewHolder = TitleBarPage.create(baseActivity, inflater, container);
		viewHolder.setContentView(inflater.inflate(R.layout.fragment_friend_list, container, false));
		return viewHolder.getRootView();
	}

	private void loadMoreData() {
		requestData();
	}

	private void requestData() {
		ApiClient.getInstance()
				.getList(page)
				.compose(LifecycleTransformers.lifecycleTransformer(this))
				.subscribe(new FriendListCallback(this, this, false));
	}

	private void startRefreshing() {
		recyclerView.refresh();
	}
}
