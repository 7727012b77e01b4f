/*
 * Shows a speech dictation dialog over a blank transparent screen and returns the recognized text
 * to the caller in the "data" extra. onCreate registers the app id with the speech SDK, configures
 * the recognizer and opens the dialog. The dialog listener collects partial results in mResult
 * until the last one arrives; finishActivity then dismisses the dialog, sets RESULT_OK and
 * finishes. If the dialog is closed any other way, onDismiss finishes without setting a result.
 */
package com.zalvetix.ui.trans;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.zalvetix.R;
import com.zalvetix.ui.BaseActivity;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.iflytek.speech.util.JsonParser;

public class RecognizerActivity extends BaseActivity implements DialogInterface.OnDismissListener {
	// 语音识别对象
	private SpeechRecognizer mIat;
	// 语音识别UI
	private RecognizerDialog iatDialog;
	
	/**
	 * Text from every partial result is appended in arrival order, so the fragments "今天" then "天气"
	 * give "今天天气".
	 */
	StringBuilder mResult = new StringBuilder();

	/**
	 * 初始化监听器。
	 */
	private InitListener mInitListener = new InitListener() {

		@Override
		public void onInit(int code) {
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String appId = "appid=" + getString(R.string.app_id);
		// Registers the app id with the speech SDK before any recognizer or dialog is created
		// below.
		SpeechUtility.createUtility(mContext, appId);
		
		// 无标题的透明界面，只显示听写Dialog
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A plain transparent view serves as the content, so only the dialog is visible.
		View view = new View(mContext);
		view.setBackgroundColor(Color.TRANSPARENT);
		setContentView(view);

		// 使用SpeechRecognizer对象，可根据回调消息自定义界面；
		mIat = SpeechRecognizer.createRecognizer(this, mInitListener);
		// 初始化参数
		setParam();
		// 初始化听写Dialog
		iatDialog = new RecognizerDialog(this, mInitListener);
		// 显示语音听写Dialog
		showRecognizerDialog();
	}

	private void showRecognizerDialog() {
		iatDialog.setListener(recognizerDialogListener);// 设置监听接口
		iatDialog.setOnDismissListener(this);
		
		iatDialog.show();
	}
	private RecognizerDialogListener recognizerDialogListener = new RecognizerDialogListener() {
		// 返回结果
		public void onResult(RecognizerResult results, boolean isLast) {
			String text = JsonParser.parseIatResult(results.getResultString());
			mResult.append(text);
			// Only the last chunk ends the activity; earlier chunks just accumulate in mResult.
			if (isLast) {
				finishActivity(mResult.toString());
			}
		}

		/**
		 * 识别回调错误
		 */
		public void onError(SpeechError error) {
			// Errors still return RESULT_OK, with an empty string as the data extra, so callers
			// must treat empty text as no result.
			finishActivity("");
		}

	};

	/**
	 * 参数设置
	 */
	public void setParam() {
		// Because lag is fixed to "mandarin", the else branch is the one that runs: language zh_cn
		// with accent mandarin.
		String lag = "mandarin";
		if (lag.equals("en_us")) {
			// 设置语言
			mIat.setParameter("language", "en_us");
		} else {
			// 设置语言
			mIat.setParameter("language", "zh_cn");
			mIat.setParameter("accent", lag);
		}
		// 设置语音前端点:静音超时时间
		mIat.setParameter("vad_bos", "4000");

		// 设置语音后端点:后端点静音检测时间
		mIat.setParameter("vad_eos", "1000");

		// 设置标点符号,设置为"0"返回结果无标点
		mIat.setParameter("asr_ptt", "1"); 

	}
	
	/**
	 * Any exception from dismissing is swallowed, so the result is still set and the activity
	 * still finishes.
	 */
	private void finishActivity(String result){
		try {
			if (iatDialog.isShowing()){
				iatDialog.dismiss();
			}
		} catch (Exception e) {
		}
		Intent data = new Intent();
		data.putExtra("data", result);
		setResult(RESULT_OK, data);
		
		finish();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// If the user closes the dialog before a final result, nothing calls setResult first, so
		// the caller gets Android's default RESULT_CANCELED.
		finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels any running session before releasing the recognizer.
		mIat.cancel();
		mIat.destroy();
	}
	
	@Override
    protected void onResume() {
        SpeechUtility speechUtil = SpeechUtility.getUtility();
        if (speechUtil != null) {
        	// The check is skipped when no utility instance exists.
        	speechUtil.checkServiceInstalled();
        }
        super.onResume();
    }
}
