package unnamed;

import com.beldelia.medical_case.ui.view.listView.SwipeRefreshAdapterView;

/**
 * Contract for list views that support loading more items.
 */
public interface ListLoadView {

  /**
   * 停止加载
   */
  void stopLoading();

  /**
   * 判断是否正在加载
   *
   * @return true or false，是否正在加载
   */
  boolean isLoading();

  /**
   * 是否能够加载更多
   *
   * @return true or false，是否能够加载更多
   */
  boolean canLoadMore();

  /**
   * 设置子 view 的滑动监听
   *
   * @param listener 滑动监听
   */
  void setOnListLoadListener(SwipeRefreshAdapterView.OnListLoadListener listener);

}
