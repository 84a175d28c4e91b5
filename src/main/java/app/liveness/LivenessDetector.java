/*
 * Follows both eye-open probabilities from face detection and counts open-closed-open cycles, and
 * after enough cycles it updates the hints on the UI thread and asks the activity to schedule its
 * delayed action. It also listens to the accelerometer, and a sharp device movement resets the
 * cycle count, so the cycles have to be completed while the phone stays still. The constructor
 * registers the sensor listener and looks up the hint views, the dot progress view and the global
 * state that CaptureHintUpdater later reads through this object.
 */
package app.liveness;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import norrotra.bankasia.bdinternetbanking.apps.R;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.liveness.CapturePhotoLivenessActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.liveness.ToolDotProgress;
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.face.Face;

public final class LivenessDetector extends Tracker<Face>
		implements SensorEventListener, View.OnClickListener {

	public final CapturePhotoLivenessActivity activity;

	public SensorManager sensorManager;

	public TextView hintText1;

	public TextView hintText2;

	public TextView hintText3;

	public Toast hintToast;

	public ToolDotProgress dotsProgress;

	public GlobalVariable globalVariable;

	/**
	 * These hold the previous accelerometer reading and start at -1, so the first sample is
	 * measured against -1 on each axis.
	 */
	public float lastX;

	public float lastY;

	public float lastZ;

	public long lastSampleTime;

	public long lastMotionTime;

	public int motionCount;

	/**
	 * Phase 0 waits for open eyes, 1 waits for closed eyes and 2 waits for open eyes again, while
	 * cycleCount counts the finished cycles.
	 */
	public int phase;

    public int cycleCount;

	public long lastCaptureTime;

	public LivenessDetector(CapturePhotoLivenessActivity activity) {
		phase = 0;
        cycleCount = 0;
        lastX = -1;
        lastY = -1;
        lastZ = -1;
        motionCount = 0;
		this.activity = activity;
		sensorManager = (SensorManager) this.activity
				.getSystemService(Context.SENSOR_SERVICE);
		// A null SensorManager means there is no sensor service, and construction then fails at
		// once.
		if (sensorManager == null) {
			throw new UnsupportedOperationException("Sensors not supported");
		}
		boolean accelSupported = false;
		try {
			accelSupported = sensorManager.registerListener(this,
					sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
					SensorManager.SENSOR_DELAY_GAME);
		} catch (Exception e) {
		}
		// If registration returned false or threw, the unregister call makes sure no listener
		// stays attached.
		if (!accelSupported) {
			if (sensorManager != null) {
				sensorManager.unregisterListener(this);
			}
		}

		Button btnNext = (Button) this.activity.findViewById(R.id.btnNext);

		Button btnTry = (Button) this.activity.findViewById(R.id.btnTry);

		hintText3 = (TextView) this.activity.findViewById(R.id.txtHint3);
		hintText2 = (TextView) this.activity.findViewById(R.id.txtHint2);
		hintText1 = (TextView) this.activity.findViewById(R.id.txtHint);

		LinearLayout llCapturing = (LinearLayout) this.activity
				.findViewById(R.id.llCapturing);

		// The application object is cast to GlobalVariable, and CaptureHintUpdater reads the
		// language from it.
		globalVariable = (GlobalVariable) this.activity.getApplicationContext();

		dotsProgress = (ToolDotProgress) this.activity
				.findViewById(R.id.dots_progress);

	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onClick(View view) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
			return;
		}

		long curTime = System.currentTimeMillis();
		if ((curTime - this.lastMotionTime) > 100) {
			// reset if no motion was detected for a short while
			motionCount = 0;
		}
		// sample at most once every 100 ms
		if ((curTime - this.lastSampleTime) > 100) {
			// Only the net change of the summed axes is compared, so opposite changes on two axes
			// cancel out. For example, 120 ms after the last sample a change of 1.5 gives
			// 1.5/120*10000 = 125, which is above 100 and counts as motion, whereas a change of
			// 1.2 or less does not.
			float totalChange = Math.abs(event.values[0] + event.values[1]
					+ event.values[2] - this.lastX - this.lastY - this.lastZ);
			float speed = totalChange / (curTime - this.lastSampleTime) * 10000;
			 if (speed > 100) {
				 motionCount++;
				if ((motionCount >= 1)
						&& (curTime - this.lastCaptureTime) > 50) {
					this.lastCaptureTime = curTime;
					motionCount = 0;
                    // A device movement restarts the blink cycle count, so cycles made before and
                    // after a shake never add up.
                    cycleCount = 0;

					if (this.hintToast == null) {
						new Handler().postDelayed(new Runnable() {

							@Override
							public void run() {
								hintToast = null;
							}
						}, 1000);
					}
				}
				this.lastMotionTime = curTime;
			}
			// The stored reading is updated only when a sample is taken, so each change is
			// measured over more than 100 ms.
			this.lastSampleTime = curTime;
			this.lastX = event.values[0];
			this.lastY = event.values[1];
			this.lastZ = event.values[2];
		}
	}

	@Override
	public final void onUpdate(Detector.Detections<Face> detections, Face reading) {
		float ratioX = reading.getIsLeftEyeOpenProbability();
		float ratioY = reading.getIsRightEyeOpenProbability();

		// The face library reports -1 for a probability it could not compute, and such frames are
		// ignored without touching the phase.
		if (ratioX == -1 || ratioY == -1)
			return;

		// Using the smaller value means one closed eye is enough to count as closed, while both
		// eyes must be above 0.85 to count as open.
		float ratioMin = Math.min(ratioX, ratioY);

		// high -> low -> high counts as one cycle; the third cycle triggers the capture
		switch (phase) {

		// For example, readings 0.9, 0.3 and 0.9 move the phase 0, 1, 2 and back to 0 and add one
		// cycle, while values between 0.4 and 0.85 leave the phase unchanged, so small flicker is
		// not counted.
		case 0:
			if (ratioMin > 0.85F) {
				phase = 1;
			}
			break;
		case 1:
            if (ratioMin < 0.4F) {
                phase = 2;

            }
            break;
        case 2:
			if (ratioMin > 0.85F) {
				phase = 0;
                cycleCount++;
                if (cycleCount > 2) {
					// The count resets here so that a further capture needs a fresh run of cycles.
					cycleCount = 0;
					// The hint change goes through runOnUiThread because it touches views, and the
					// activity's delayed action is requested right after it.
					this.activity.runOnUiThread(new CaptureHintUpdater(this));
					this.activity.scheduleDelayedAction();
				}
			}
			break;
		}
	}
}
