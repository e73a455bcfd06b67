/*
 * Shows news items as rows with a title, a creation date and, when the item has attached files, a
 * picture loaded from the first file's path. Rows are recycled through a NewsViewHolder kept in
 * the view tag. The list is fixed at construction, and a null list shows no rows.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldelia.medical_case.R;
import com.beldelia.medical_case.bean.NewsListBean;
import com.beldelia.medical_case.entity.SysFileBean;

import java.util.List;

public class NewsListAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Taken at construction and never replaced; a null list gives zero rows.
     */
    private final List<NewsListBean> newsList;

    private OnNewsClickListener listener;

    public NewsListAdapter(Context context, List<NewsListBean> newsList) {
        this.context = context;
        this.newsList = newsList;
    }

    @Override
    public int getCount() {
        return newsList == null ? 0 : newsList.size();
    }

    public NewsListBean getNews(int position) {
        return newsList.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getNews(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewsViewHolder viewHolder;
        // Child views are found once per inflated row and reused through the tag on later binds.
        if (convertView == null) {
            viewHolder = new NewsViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_news, null);
            viewHolder.itemView = (LinearLayout) convertView.findViewById(R.id.itemView);
            viewHolder.titleText = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.picImage = (ImageView) convertView.findViewById(R.id.iv_pic);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (NewsViewHolder) convertView.getTag();
        }
        NewsListBean bean = newsList.get(position);
        viewHolder.titleText.setText(bean.getProjectName());
        viewHolder.timeText.setText(bean.getCreateDate());
        // Only index 0 is used: with three files, only the first one's path is appended to
        // AppConfig.URL_VIEW_FILE and loaded. That element is cast to SysFileBean, so the list
        // must hold that type.
        if (bean.getFileList() != null && bean.getFileList().size() > 0){
            viewHolder.picImage.setVisibility(View.VISIBLE);
            String imageUrl = AppConfig.URL_VIEW_FILE + ((SysFileBean) bean.getFileList().get(0)).getFilePath();
            GlideUtil.loadImage(context, imageUrl, viewHolder.picImage);
        }else {
            // Visibility is set in both branches because a recycled row may still show the
            // previous item's picture.
            viewHolder.picImage.setVisibility(View.GONE);
        }
        return convertView;
    }

    public void setOnNewsClickListener(OnNewsClickListener listener) {
        this.listener = listener;
    }

    public interface OnNewsClickListener{

    }

    class NewsViewHolder {

        public LinearLayout itemView;
        public TextView titleText;
        public TextView timeText;
        public ImageView picImage;

    }
}
