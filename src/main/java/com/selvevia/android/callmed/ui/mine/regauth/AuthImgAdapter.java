/*
 * List adapter that shows one row per AuthImgInfo with a title, an image and either a "take" or a
 * "retry" control. Rows are inflated once and then reused through a holder stored in the view's
 * tag. On first inflation the click listeners are attached, and the row is padded and its image
 * height set from the screen width and the given width/height ratio. Those sizes also shape the
 * resize parameters added to remote image urls. Clicks report the row position and an action code
 * to the listener.
 */
package com.selvevia.android.callmed.ui.mine.regauth;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.evriza.base.R;
import com.evriza.platform.base.ViewBinder;
import com.evriza.platform.util.ImageLoaderUtil;
import com.evriza.platform.util.NetworkUtils;
import com.evriza.platform.util.ResourceUtils;

import java.util.List;

public class AuthImgAdapter extends BaseAdapter {
    private Context context;
    private List<AuthImgInfo> infos;
    private float ratio;//width / height

    /**
     * itemWidth and imageHeight stay 0 until the first row is inflated; until then resizeUrl
     * leaves urls unchanged.
     */
    private int itemWidth = 0;
    private int imageHeight = 0;
    private int padding = 0;
    private int screenWidth = 0;

    private ActionListener listener;

    public interface ActionListener {
        /**
         * position 为条目位置，action 为点击类型
         */
        void onAction(int position, int action);
    }

    static class Holder extends ViewBinder {
        @BindView(R.id.title)
        public TextView titleTv;
        @BindView(R.id.img_view)
        public ImageView imgView;
        @BindView(R.id.retry)
        public TextView retry;
        @BindView(R.id.take)
        public ImageView take;

        public Holder(View view) {
            super(view);
        }
    }

    public AuthImgAdapter(Context context, float ratio) {
        this.context = context;
        this.ratio = ratio;
        // Zero or negative ratios are rejected, because setupItemLayout divides the item width by
        // the ratio.
        if (ratio <= 0) {
            throw new IllegalArgumentException("img ratio not support");
        }
        padding = ResourceUtils.getDimensionPixelSize(R.dimen.px106);
        screenWidth = NetworkUtils.getScreenWidth(context);
    }

    public void setData(List<AuthImgInfo> infos) {
        this.infos = infos;
        notifyDataSetChanged();
    }

    public void setOnActionListener(ActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list.
        return infos != null ? infos.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return infos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_img_item, null);
            holder = new Holder(convertView);
            // Listeners are attached only once per inflated view; they read the position from the
            // view's tag at click time, so reused rows report the row they now show.
            bindClickListeners(holder);
            convertView.setTag(holder);
            setupItemLayout(convertView, holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        bindData(holder, position);
        return convertView;
    }

    private void bindData(Holder holder, int position) {
        AuthImgInfo info = infos.get(position);
        holder.titleTv.setText(Html.fromHtml(info.title));
        // The tags are refreshed on every bind, so the click listeners always see the current
        // position.
        holder.take.setTag(position);
        holder.retry.setTag(position);
        ImageLoaderUtil.loadRoundedImage(context, pickImagePath(info), holder.imgView, 0, 0,
                info.defaultImg, info.defaultImg,
                2, 4);
        //不含本地图片和网络获取到的认证照片，显示"去拍摄"
        if (TextUtils.isEmpty(info.shortPath) && TextUtils.isEmpty(info.localPath)) {
            holder.take.setVisibility(View.VISIBLE);
            holder.retry.setVisibility(View.GONE);
        } else {
            holder.take.setVisibility(View.GONE);
            holder.retry.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 选择展示的图片,使用本地路径
     */
    private String pickImagePath(AuthImgInfo info) {
        // A non-empty local path is used as it is; otherwise the remote url gets the resize
        // suffix. For example, a row with both set shows the local file.
        return TextUtils.isEmpty(info.localPath) ? resizeUrl(info.url) : info.localPath;
    }

    /**
     * 缩小网络获取的图片尺寸
     */
    private String resizeUrl(String url) {
        String resizeUrl = url;
        if (itemWidth != 0 && imageHeight != 0) {
            final float factor = 0.75f;
            // Both the width and the height are derived from itemWidth; with itemWidth 800 the
            // suffix is "&resize=w_600,h_600".
            resizeUrl = url + "&resize=w_" + (int) (factor * itemWidth) + ",h_" + (int) (factor * itemWidth) + "";
        }
        return resizeUrl;
    }

    private void bindClickListeners(Holder holder) {
        holder.take.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The "take" control reports action code 2.
                    listener.onAction((Integer) v.getTag(), 2);
                }
            }
        });
        holder.retry.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The "retry" control reports action code 4.
                    listener.onAction((Integer) v.getTag(), 4);
                }
            }
        });
    }

    private void setupItemLayout(View itemView, Holder holder) {
        itemView.setPadding(padding, 0, padding, 0);
        // For example, screenWidth 1080 and padding 100 give itemWidth 880, and with ratio 1.6 the
        // imageHeight is 550.
        itemWidth = screenWidth - 2 * padding;
        imageHeight = (int) (itemWidth / ratio);
        holder.imgView.getLayoutParams().height = imageHeight;
    }
}
