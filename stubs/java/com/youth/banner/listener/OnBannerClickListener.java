// Stand-in for the youth banner library's OnBannerClickListener: told which page was tapped.
package com.youth.banner.listener;

public interface OnBannerClickListener {

    /** position is 1-based: the first page is 1. */
    void OnBannerClick(int position);
}
