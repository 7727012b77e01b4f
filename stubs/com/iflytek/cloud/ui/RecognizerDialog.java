// Stand-in for the speech SDK's RecognizerDialog: there is no microphone or cloud service here, so
// a text field stands in for speaking. Confirming hands the text on as a dictation result in the
// service's JSON format ({"ws":[{"cw":[{"w":...}]}]}); confirming nothing reports an error.
package com.iflytek.cloud.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecognizerDialog extends Dialog {
	private RecognizerDialogListener mListener;

	public RecognizerDialog(Context context, InitListener listener) {
		super(context);
		final EditText text = new EditText(context);
		text.setId(android.R.id.edit);
		Button confirm = new Button(context);
		confirm.setId(android.R.id.button1);
		confirm.setText("说完了");
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String spoken = text.getText().toString();
				if (mListener == null) {
					return;
				}
				if (spoken.isEmpty()) {
					mListener.onError(new SpeechError("没有说话"));
				} else {
					mListener.onResult(new RecognizerResult(toResultJson(spoken)), true);
				}
			}
		});
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(text);
		layout.addView(confirm);
		setContentView(layout);
		if (listener != null) {
			listener.onInit(0);
		}
	}

	public void setListener(RecognizerDialogListener listener) {
		mListener = listener;
	}

	/** One word a whitespace-separated piece, each with its one candidate. */
	private static String toResultJson(String spoken) {
		try {
			JSONArray ws = new JSONArray();
			for (String word : spoken.split("(?<=\\s)")) {
				JSONArray cw = new JSONArray().put(new JSONObject().put("w", word));
				ws.put(new JSONObject().put("cw", cw));
			}
			return new JSONObject().put("ls", true).put("ws", ws).toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
