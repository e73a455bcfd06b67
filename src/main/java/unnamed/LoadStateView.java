package unnamed;

/**
 * Contract for the view that shows the load state and status text.
 */
public interface LoadStateView {


  /**
   * 设置首次加载时 ProgressBar 显示状态
   *
   * @param visibility 显示状态, 可选值 {@link android.view.View#GONE}, {@link android.view.View#VISIBLE}
   */
  void setProgressBarVisibility(int visibility);

   //设置状态文案
  void setLoadText(String text);

   //设置状态文案
  void setLoadCompletedText(String text);

}
