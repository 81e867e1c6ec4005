/*
 * Shows a search box prefilled with the "addressPoi" text from the launching Intent, above a list
 * backed by a PoiItemAdapter over poiItems. getContentView supplies the layout. onContentAdded
 * then sets the title, the box text and the adapter, in that order.
 */
package com.selvevia.android.callmed.ui.common;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.BindView;

import com.amap.api.services.core.PoiItem;
import com.evriza.base.ui.AppThemeActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class PoiSearchActivity extends AppThemeActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private PoiItemAdapter adapter;
    @BindView(2131297064)
    ListView mPoiSearchLv;
    @BindView(2131296730)
    EditText mSearchEt;
    private List<PoiItem> poiItems;

    @Override
    public View getContentView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5073, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return inflate(2131492977);
    }

    @Override
    public void onContentAdded() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5074, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setTitle(2131756009);
        // getStringExtra returns null when the extra is missing, and setText with null leaves the
        // box empty.
        this.mSearchEt.setText(getIntent().getStringExtra("addressPoi"));
        this.adapter = new PoiItemAdapter(this, this.poiItems);
        this.mPoiSearchLv.setAdapter(this.adapter);
    }
}
