/*
 * Shows one event-news push message as a title-less dialog. newInstance puts the FcmEventNews into
 * the argument bundle. onCreate copies its subject, message and URL into fields, and
 * onViewCreated, which runs later, puts them into the views and wires the two buttons. The link
 * button appears only when the URL looks like a web address; the close button dismisses the
 * dialog.
 */
package com.telvavio.admin.dialogfragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.telvavio.admin.R;
import com.telvavio.admin.service.domain.FcmEventNews;

public class PushNotificationEventNewsDialogFragment  extends DialogFragment {

    private String pushTitle;
    private String pushContent;
    private String pushUrl;


    public static PushNotificationEventNewsDialogFragment newInstance(FcmEventNews fcmEventNews) {
        PushNotificationEventNewsDialogFragment fragment = new PushNotificationEventNewsDialogFragment();
        Bundle args = new Bundle();
        // onCreate reads the message back with this same key. Because it sits in the arguments
        // bundle, the framework restores it when it recreates the fragment.
        args.putParcelable("com.fcm.EventNews", fcmEventNews);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE removes the dialog's title bar, and a theme of 0 lets the framework pick
        // its default dialog theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        if (getArguments() != null) {
            FcmEventNews fcmEventNews = getArguments().getParcelable("com.fcm.EventNews");
            // When there are no arguments or no parcel, all three fields stay null and the link
            // button ends up hidden.
            if (fcmEventNews!=null) {
                pushTitle = fcmEventNews.getSubject();
                pushContent = fcmEventNews.getMessage();
                pushUrl = fcmEventNews.getUrl();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.push_notification_news, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final TextView pushNotificationInfoTitle = (TextView) view.findViewById(R.id.pushNotificationInfoTitle);
        pushNotificationInfoTitle.setText(pushTitle);
        final TextView pushNotificationInfoBalanceValue = (TextView) view.findViewById(R.id.pushNotificationInfoBalanceValue);
        pushNotificationInfoBalanceValue.setText(pushContent);


        final Button pushNotificationAdditionalInfoButton = (Button) view.findViewById(R.id.pushNotificationAdditionalInfoButton);
        if (pushUrl != null && pushUrl != "" && !pushUrl.isEmpty() && pushUrl.contains("http")) {
            pushNotificationAdditionalInfoButton.setVisibility(View.VISIBLE);
            pushNotificationAdditionalInfoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_VIEW with the parsed URI lets the system pick whichever app handles
                    // the link.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(pushUrl));
                    startActivity(browserIntent);
                }
            });
        } else {
            pushNotificationAdditionalInfoButton.setVisibility(View.GONE);
        }

        final Button pushNotificationCloseButton = (Button) view.findViewById(R.id.pushNotificationCloseButton);
        pushNotificationCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


    }
}
