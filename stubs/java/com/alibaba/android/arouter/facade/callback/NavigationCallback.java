package com.alibaba.android.arouter.facade.callback;

// Stand-in for ARouter's NavigationCallback, the last parameter of ARouter.navigation: the app
// passes none, so none of its callbacks is here.

public interface NavigationCallback {
}
