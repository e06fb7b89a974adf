// Stand-in for the Baidu map SDK's OverlayOptions: the description of something to add to the map.
// MarkerOptions is the only kind the stand-in draws.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
