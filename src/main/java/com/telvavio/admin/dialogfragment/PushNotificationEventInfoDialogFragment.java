/*
 * Shows one push notification's subject and message in an untitled dialog with a close button.
 * newInstance stores the FcmEventInfo as a Parcelable argument, onCreate reads the subject and
 * message from it, and onViewCreated writes them into the layout's two text views. With no
 * arguments or no event, both texts stay null.
 */
package com.telvavio.admin.dialogfragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.telvavio.admin.R;
import com.telvavio.admin.service.domain.FcmEventInfo;

public class PushNotificationEventInfoDialogFragment extends DialogFragment {

	private String pushTitle;
	private String pushContent;
	
	/**
	 * Passing the event through the arguments bundle, not a field, lets it survive when the system
	 * recreates the fragment.
	 */
	public static PushNotificationEventInfoDialogFragment newInstance(FcmEventInfo fcmEventInfo) {
		PushNotificationEventInfoDialogFragment mFragment = new PushNotificationEventInfoDialogFragment();

		Bundle bundle = new Bundle();
		bundle.putParcelable("com.fcm.EventInfo", fcmEventInfo);
		
		mFragment.setArguments(bundle);
		
		return mFragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The style is set in onCreate, before the dialog is built, so the window shows no title
		// bar and the layout's own title view is used instead.
		setStyle(STYLE_NO_TITLE, 0);
		
		if (getArguments() != null) {
			
			FcmEventInfo event = getArguments().getParcelable("com.fcm.EventInfo");
			
			if (event != null) {
				this.pushTitle = event.getSubject();
				this.pushContent = event.getMessage();
			}
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.push_notification_info, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		TextView pushNotificationInfoTitle = (TextView) view.findViewById(R.id.pushNotificationInfoTitle);
		pushNotificationInfoTitle.setText(pushTitle);
		
		// The message text goes into the view with id pushNotificationInfoBalanceValue.
		TextView pushNotificationInfoBalanceValue = (TextView) view.findViewById(R.id.pushNotificationInfoBalanceValue);
		pushNotificationInfoBalanceValue.setText(pushContent);
		
		Button pushNotificationCloseButton = (Button) view.findViewById(R.id.pushNotificationCloseButton);
		
		pushNotificationCloseButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing simply dismisses this dialog. Nothing is reported back to the activity.
				dismiss();
			}
		});
	}
}
