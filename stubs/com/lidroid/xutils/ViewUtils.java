/*
 * xUtils 2 的替代实现(stubs/): xUtils 在这里无法获得。
 * 只有应用调用的 inject 方法: 注入 @ViewInject 控件, 绑定 @OnClick 点击方法。
 */
package com.lidroid.xutils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class ViewUtils {

	/**
	 * 注入 Activity 的控件
	 */
	public static void inject(Activity activity) {
		// Does not read a @ContentView annotation or set the layout, unlike xUtils 2, whose
		// inject(Activity) sets the content view from that annotation before injecting.
		inject(activity, activity.getWindow().getDecorView());
	}

	/**
	 * 在 root 中查找控件, 注入 handler 及其父类(android 的类除外)声明的字段和点击方法; 找不到的控件跳过
	 */
	public static void inject(Object handler, View root) {
		for (Class<?> c = handler.getClass(); !c.getName().startsWith("android."); c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				ViewInject inject = field.getAnnotation(ViewInject.class);
				View view = inject == null ? null : root.findViewById(inject.value());
				if (view != null) {
					try {
						field.setAccessible(true);
						field.set(handler, view);
					} catch (IllegalAccessException e) {
						throw new RuntimeException(e);
					}
				}
			}
			for (Method method : c.getDeclaredMethods()) {
				OnClick click = method.getAnnotation(OnClick.class);
				if (click != null) {
					for (int id : click.value()) {
						View view = root.findViewById(id);
						if (view != null) {
							view.setOnClickListener(new ClickListener(handler, method));
						}
					}
				}
			}
		}
	}

	/**
	 * 点击时调用 handler 的方法
	 */
	private static class ClickListener implements View.OnClickListener {
		private final Object mHandler;
		private final Method mMethod;

		ClickListener(Object handler, Method method) {
			mHandler = handler;
			mMethod = method;
			mMethod.setAccessible(true);
		}

		@Override
		public void onClick(View v) {
			try {
				mMethod.invoke(mHandler, v);
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			} catch (InvocationTargetException e) {
				throw new RuntimeException(e.getCause());
			}
		}
	}
}
