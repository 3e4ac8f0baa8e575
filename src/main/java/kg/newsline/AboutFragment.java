/*
 * Shows the about screen: it inflates fragment_about, reports a screen view through the tracker
 * shared from MyApp, and makes the email line open a chooser of mail apps with the recipient and
 * subject already filled in. Crash-log messages are written before and after the setup, so a
 * failure can be placed inside or outside it.
 */
package kg.newsline;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.g;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.analytics.e_2;
import com.google.android.gms.analytics.h;

public class AboutFragment extends g {

    public AboutFragment() {
        // Required empty public constructor
    }

    TextView emailText;

    /**
     * Takes no arguments; MainActivity's menu handler creates a fresh instance each time the about
     * entry (tag 10) is chosen.
     */
    public static AboutFragment newInstance() {
        return new AboutFragment();
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_about, container, false);

        com.crashlytics.android.a_2.a("Loading AboutFragment");

        // Obtain the shared Tracker instance.
        MyApp application = (MyApp) m().getApplication();
        // The tracker comes from MyApp, so every screen reports through the single instance built
        // in MyApp.onCreate.
        h tracker = application.getTracker();
        tracker.a(a(R.string.string_about));
        tracker.a(new e_2.d_2().a());

        emailText = (TextView) view.findViewById(R.id.text_email);
        // The string resource is passed through Html.fromHtml, so markup inside it renders as
        // styled text rather than raw tags.
        emailText.setText(Html.fromHtml(a(R.string.email_me_text)));

        emailText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email
                // addresses, unlike ACTION_SEND, which offers any app that shares text.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto","info@portal.example", null));
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "portal.example");
                AboutFragment.this.a(Intent.createChooser(emailIntent,
                        AboutFragment.this.a(R.string.write_email)));
            }
        });


        com.crashlytics.android.a_2.a("Loaded AboutFragment");
        return view;
    }
}
