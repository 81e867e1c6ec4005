/*
 * Binds the four views of an AuthImgAdapter.Holder by id from an item view; any view that is
 * missing or has the wrong type fails at once. unbind clears those fields and the held target.
 */
package com.selvevia.android.callmed.ui.mine.regauth;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evriza.base.R;

public class AuthImgAdapter$Holder_ViewBinding implements Unbinder {
    private AuthImgAdapter.Holder holder;

    public AuthImgAdapter$Holder_ViewBinding(AuthImgAdapter.Holder target, View source) {
        this.holder = target;
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
        target.imgView = Utils.findRequiredViewAsType(source, R.id.img_view, "field 'imgView'", ImageView.class);
        target.retry = Utils.findRequiredViewAsType(source, R.id.retry, "field 'retry'", TextView.class);
        target.take = Utils.findRequiredViewAsType(source, R.id.take, "field 'take'", ImageView.class);
    }

    @Override
    public void unbind() {
        AuthImgAdapter.Holder holder = this.holder;
        if (holder == null) {
            // A second unbind finds the target already cleared and throws.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The target reference is dropped first, so any later unbind call fails on the check
            // above.
            this.holder = null;
            holder.titleTv = null;
            holder.imgView = null;
            holder.retry = null;
            holder.take = null;
        }
    }
}
