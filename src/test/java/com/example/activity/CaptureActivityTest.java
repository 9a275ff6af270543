/*
 * Walks the scan flow end to end under Robolectric. It launches the app, taps the QR button,
 * builds the capture activity from the started intent, and fires the surface callback by hand so
 * the camera opens. A blank frame must neither finish the activity nor start anything. A frame
 * with a QR code of a link drawn into its luminance bytes must open the message page with that
 * link and finish. Pausing must release the camera.
 */
package com.example.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.calvetor.laochefu.R;
import com.example.fragment.IMainActivity;
import com.example.fragment.StartTest;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

/**
 * 二维码扫描: 从头部二维码按钮打开, 识别出链接后用消息页面打开
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

	@Test
	public void scannedLinkOpensMessagePage() throws Exception {
		IMainActivity main = StartTest.launch();
		main.findViewById(R.id.img_two_code).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(CaptureActivity.class.getName(), open.getComponent().getClassName());
		ActivityController<CaptureActivity> controller = Robolectric.buildActivity(CaptureActivity.class, open).setup();
		CaptureActivity capture = controller.get();

		// 预览窗口就绪
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(
				(SurfaceView) capture.findViewById(R.id.surfaceview)).getFakeSurfaceHolder();
		// Calling surfaceCreated on each registered callback is what makes CaptureActivity store
		// the holder and open the camera.
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		Camera camera = ReflectionHelpers.getField(capture, "mCamera");
		assertTrue(shadowOf(camera).isPreviewing());
		Camera.Size size = camera.getParameters().getPreviewSize();

		// 没有二维码的画面: 继续扫描
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		shadowOf(camera).invokePreviewCallback(frame);
		assertFalse(capture.isFinishing());
		assertNull(shadowOf(capture).getNextStartedActivity());

		// 画面中有链接的二维码
		String link = "https://shop.example/store/index.php?store_id=14&act=goods&goods_id=7";
		BitMatrix code = new QRCodeWriter().encode(link, BarcodeFormat.QR_CODE, size.width, size.height);
		for (int y = 0; y < size.height; y++) {
			for (int x = 0; x < size.width; x++) {
				// Only the first width times height bytes, the luminance plane, are overwritten: a
				// dark module becomes 0 and a light one 255.
				frame[y * size.width + x] = (byte) (code.get(x, y) ? 0 : 255);
			}
		}
		shadowOf(camera).invokePreviewCallback(frame);
		Intent message = shadowOf(capture).getNextStartedActivity();
		assertEquals(MessageInfoActivity.class.getName(), message.getComponent().getClassName());
		assertEquals(link, message.getStringExtra("url"));
		assertTrue(capture.isFinishing());
		// 离开界面时释放摄像头
		controller.pause();
		assertTrue(shadowOf(camera).isReleased());
	}
}
