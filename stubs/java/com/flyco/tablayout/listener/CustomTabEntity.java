// Stand-in for the FlycoTabLayout library's CustomTabEntity: what one tab of CommonTabLayout shows.
package com.flyco.tablayout.listener;

public interface CustomTabEntity {

    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
