/*
 * Scans QR codes from the camera preview. Once the preview surface exists, the camera opens and
 * draws onto it, and a one-shot preview callback hands one frame at a time to the ZXing reader. A
 * frame with no code re-arms the callback so the next frame is tried. Decoded text opens the
 * message page or is shown as a toast, and then the activity finishes. mHolder is shared by the
 * surface callbacks and onResume, and onPause releases the camera.
 */
package com.example.activity;

import java.io.IOException;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.calvetor.laochefu.R;

/**
 * 二维码扫描: 预览后置摄像头, 识别二维码
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback,
		Camera.PreviewCallback {

	private Camera mCamera;
	private SurfaceHolder mHolder;
	private QRCodeReader mReader = new QRCodeReader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		((SurfaceView) findViewById(R.id.surfaceview)).getHolder().addCallback(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 界面返回时预览窗口还在, 重新打开摄像头
		if (mHolder != null) {
			openCamera();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mCamera != null) {
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}

	/**
	 * 打开摄像头并开始预览
	 */
	private void openCamera() {
		mCamera = Camera.open();
		try {
			mCamera.setPreviewDisplay(mHolder);
		} catch (IOException e) {
			Toast.makeText(this, "无法打开摄像头", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		mCamera.setOneShotPreviewCallback(this);
		mCamera.startPreview();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		mHolder = holder;
		openCamera();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Cleared so that onResume does not reopen the camera without a surface to preview on.
		mHolder = null;
	}

	/**
	 * 识别预览帧, 没有二维码时等下一帧
	 */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		// Reads only the luminance plane at the start of the preview buffer, over the whole width
		// by height frame, with no crop and no mirroring.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width,
				size.height, 0, 0, size.width, size.height, false);
		String text;
		try {
			text = mReader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
		} catch (ReaderException e) {
			camera.setOneShotPreviewCallback(this);
			return;
		} finally {
			mReader.reset();
		}
		// This is a substring test, so text with "http" anywhere in it, not only at the start,
		// opens the message page.
		if (text.contains("http")) {
			MessageInfoActivity.skipMe(this, text);
		} else {
			Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
		}
		finish();
	}
}
