package com.example.tools;

/**
 * Builds the shop's page URLs by joining one base address, the store parameter, and an act/op
 * query.
 */
public class Constants {
	/**** 外网地址 ****/
	public static final String HEAD = "https://shop.example/store/index.php?";

	public static final String SHOP_CODE = "store_id=14";// 唯一

	public static final String HOME_URL = HEAD + SHOP_CODE;// 首页地址
	/**
	 * The search text is appended after "inkeyword=" by the caller.
	 */
	public static final String HOME_SEARCH = HOME_URL + "&act=search&op=index&inkeyword="; 
	public static final String BRAND_URL = HEAD + SHOP_CODE + "&act=brands&op=index";// 品牌
	public static final String BRAND_SEARCH = HEAD + SHOP_CODE + "&act=search&op=store&keyword=";
	public static final String PALMTOP_URL = HEAD + SHOP_CODE + "&act=inform&op=index";// 快讯
	public static final String USER_URL = HEAD + SHOP_CODE + "&act=passport&op=default";// 我
	
	
	
}
