/*
 * Place picker. Each edit of the search box is trimmed and sent to the POI search client as a
 * request for input tips, and the named tips fill the list the adapter shows. Tapping a row puts
 * its title and address into a result intent and finishes the host activity with RESULT_OK. An
 * empty keyword cancels the pending search and clears the list. The list is always changed in
 * place and followed by notifyDataSetChanged.
 */
package publish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.search.PoiSearchClient;
import app.toast.ToastHelper;
import app.ui.adapter.LocationAdapter;
import app.widget.TitleBarPage;

import biz.fenrorel.xiaozhu.R;
import biz.fenrorel.xiaozhu.dto.location.LocationItem;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.help.Tip;
import com.luck.picture.lib.listener.OnItemClickListener;

import fragment.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择位置: places matching the typed keyword; a tap hands the place back to the send screen.
 */
public class LocationPickerFragment extends BaseFragment {

    public TitleBarPage titleBar;

    public EditText searchEdit;

    public RecyclerView recyclerView;

    /**
     * This list is cleared and refilled in place and never reassigned after initViews hands it to
     * the adapter.
     */
    public ArrayList<LocationItem> locations = new ArrayList<>();

    public LocationAdapter adapter;

    public PoiSearchClient searchClient;

    public static final LocationPickerFragment newInstance() {
        return new LocationPickerFragment();
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        // The page layout is put inside a title bar wrapper, and the wrapper's root becomes the
        // fragment's view.
        titleBar = TitleBarPage.create(baseActivity, inflater, container);

        titleBar.setContentView(inflater.inflate(R.layout.fragment_location_picker, container, false));

        return titleBar.getRootView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        titleBar.setTitle("选择位置");
        titleBar.showBackButton();

        initViews();
    }

    private void initViews() {
        searchEdit = rootView.findViewById(R.id.search_edit);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // PickListener passes the tapped row's position to pick, which uses it as an index into
        // locations.
        adapter = new LocationAdapter(locations, new PickListener());
        recyclerView.setAdapter(adapter);

        searchClient = new PoiSearchClient(activity, new TipsListener());
        // The watcher is added last, so the adapter and search client already exist when the first
        // text change calls search.
        searchEdit.addTextChangedListener(new KeywordWatcher());
    }

    /**
     * Every change asks again; the client delivers only the answer to the latest keyword.
     */
    private void search(String keyword) {
        // Because the watcher trims the text, an empty box or one holding only spaces both land
        // here and clear the list without sending a request.
        if (TextUtils.isEmpty(keyword)) {
            searchClient.cancel();
            locations.clear();
            adapter.notifyDataSetChanged();
            return;
        }
        try {
            searchClient.requestTips(keyword, null);
        } catch (AMapException e) {
            // When the client throws, its error message is toasted and the list keeps its previous
            // rows.
            ToastHelper.show(e.getErrorMessage());
        }
    }

    private void showTips(List<Tip> result, int rCode) {
        // A failed result code or a null list only toasts, and the rows from the last good search
        // stay on screen.
        if (rCode != AMapException.CODE_AMAP_SUCCESS || result == null) {
            ToastHelper.show("搜索位置失败");
            return;
        }
        locations.clear();
        for (Tip tip : result) {
            // Tips without a name are bare keyword suggestions, not places.
            if (TextUtils.isEmpty(tip.getName())) {
                continue;
            }
            // Missing parts count as empty, and the two are joined with no separator. For example,
            // district "Xuhui" with address "1 Road" gives "Xuhui1 Road", and district "Xuhui"
            // with no address gives "Xuhui".
            String district = tip.getDistrict() == null ? "" : tip.getDistrict();
            String address = tip.getAddress() == null ? "" : tip.getAddress();
            locations.add(new LocationItem(tip.getName(), district + address));
        }
        adapter.notifyDataSetChanged();
    }

    private void pick(int position) {
        // position must be a valid index into the current list, the one the adapter was showing
        // when the row was tapped.
        LocationItem item = locations.get(position);
        Intent data = new Intent();
        // SendVideoFragment's onActivityResult reads only "title" from these extras.
        data.putExtra("title", item.getTitle());
        data.putExtra("address", item.getAddress());
        // The result is set on the host activity, not on the fragment, and that activity then
        // finishes.
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The client is null if initViews never ran, because it is created there.
        if (searchClient != null) {
            searchClient.cancel();
        }
    }

    private class KeywordWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            search(s.toString().trim());
        }
    }

    private class TipsListener implements PoiSearchClient.SearchResultListener {
        @Override
        public void onTipsResult(List<Tip> result, int rCode) {
            showTips(result, rCode);
        }
    }

    private class PickListener implements OnItemClickListener {
        @Override
        public void onItemClick(View v, int position) {
            pick(position);
        }
    }
}
