/*
 * A Runnable that puts the liveness screen into its capturing state: it shows the dot progress,
 * sets the third hint in Bengali or English and clears the other two hints.
 */
package app.liveness;

import android.view.View;
import android.widget.TextView;

public final class CaptureHintUpdater implements Runnable {
	public final LivenessDetector detector;

	public void run() {
		this.detector.dotsProgress.setVisibility(View.VISIBLE);
		// Only the exact value "BAN" selects the Bengali text, and every other language value gets
		// English.
		if (detector.globalVariable.getLanguage().equals("BAN")) {
			detector.hintText3.setText("অনুগ্রহ করে অপেক্ষা করুন, ক্যামেরা একটি ফটো ক্যাপচার করছে");
		} else {
			detector.hintText3.setText("Please wait, the camera is  capturing an image");
		}
		detector.hintText2.setText("");
		detector.hintText1.setText("");
	}

	public CaptureHintUpdater(LivenessDetector detector) {
		super();
		this.detector = detector;
	}
}
