package me.iwf.photopicker;

/**
 * <p/>
 * Description: 全局常量
 *
 */
public class Constant {

	//TAG
	public static final String LOG_TAG = "picker:";

	// 路径分隔符
	public static String PIC_SEG_CHAR = "/";
	
}
