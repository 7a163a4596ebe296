/*
 * Displays the privacy policy as formatted text built from an inline HTML string. It also offers
 * three buttons that lead to Start_Activity, Videos_Activity or Setting_Activity. Everything
 * happens in onCreate. The layout is inflated first, because the findViewById lookups for the text
 * view and the buttons find views only after setContentView. The text is then set once and the
 * listeners are attached. The screen keeps no state of its own, so recreating it repeats the same
 * steps.
 */
package download.likee.likeedownloader

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

class Privacy : AppCompatActivity() {

    override fun onCreate(savedInstanceState : Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before any lookup below. A missing id would return null, and
        // using that result as a non-null TextView or Button would throw.
        setContentView(R.layout.activity_privacy)

        // Html.fromHtml renders the policy as styled text. The p tags become paragraphs, strong
        // becomes bold, and entities such as &rsquo; become characters. The literal newlines count
        // as whitespace, so the breaks come from the tags. The policy names Google Play Services,
        // AdMob and Firebase Analytics, which match the ads and Firebase classes used in this app.
        // It also names WRITE_SETTINGS and WRITE_EXTERNAL_STORAGE, so the text must change when an
        // SDK or a permission is added or removed.
        findViewById<TextView>(R.id.tes).setText(Html.fromHtml("<p id=\"h.p_DKldeKSI85kY\" class=\"zfr3Q\">Bright Pine Studio built apps as an Utility app. This Service is provided by Bright Pine Studio Apps at no cost and is intended for use as is.</p>\n<p id=\"h.p_7_1NyOi085ya\" class=\"zfr3Q\">This page is used to inform app users regarding my policies with the collection, use, and disclosure of Personal Information if anyone decided to use our app.</p>\n<p id=\"h.p_1ddy5JzX85yb\" class=\"zfr3Q\">If you choose to use our app, then you agree to the collection and use of information in relation to this policy. The Personal Information that we collect is used for providing and improving the app. We will not use or share your information with anyone except as described in this Privacy Policy.</p>\n<p id=\"h.p_ApblZatT85yc\" class=\"zfr3Q\">The terms used in this Privacy Policy have the same meanings as in our Terms and Conditions, which is accessible at Music Player unless otherwise defined in this Privacy Policy.</p>\n<p id=\"h.p_bxzI4uXL85yd\" class=\"zfr3Q\"><strong>Information Collection and Use</strong></p>\n<p id=\"h.p_fFnz8H0f85ye\" class=\"zfr3Q\">For a better experience, while using our Service, We may require you to provide us with certain personally identifiable information, including but not limited to  android.permission.WRITE_SETTINGS, android.permission.WRITE_EXTERNAL_STORAGE. The information that we request is retained on your device and is not collected by us in any way</p>\n<p id=\"h.p_vAikiWN_85yf\" class=\"zfr3Q\">The app does use third party services that may collect information used to identify you.</p>\n<p id=\"h.p_FdWNInjQ85yg\" class=\"zfr3Q\">Link to privacy policy of third party service providers used by the app</p>\n<ul class=\"n8H08c UVNKR\">\n<li id=\"h.p_dM0MBgiB85yi\" class=\"TYR86d zfr3Q\"><a class=\"dhtgD aw5Odc\" href=\"https://www.google.com/policies/privacy/\" target=\"_blank\" rel=\"noopener\">Google Play Services</a></li>\n<li id=\"h.p_mGmeIKIp85yj\" class=\"TYR86d zfr3Q\"><a class=\"dhtgD aw5Odc\" href=\"https://support.google.com/admob/answer/6128543?hl=en\" target=\"_blank\" rel=\"noopener\">AdMob</a></li>\n<li id=\"h.p_pl1E7suS85yj\" class=\"TYR86d zfr3Q\"><a class=\"dhtgD aw5Odc\" href=\"https://firebase.google.com/policies/analytics\" target=\"_blank\" rel=\"noopener\">Firebase Analytics</a></li>\n</ul>\n<p id=\"h.p_P-0Aq4H_85yj\" class=\"zfr3Q\"><strong>Automatically Collected Information</strong></p>\n<p id=\"h.p_7xX7exV585yk\" class=\"zfr3Q\">In addition, the Application may collect certain information automatically, including, but not limited to, the type of mobile device you use, your mobile devices unique device ID, the IP address of your mobile device, your mobile operating system, the type of mobile Internet browsers you use, and information about the way you use the Application.</p>\n<p id=\"h.p_n6OI33Z_85yl\" class=\"zfr3Q\"><strong>Does the Application collect precise real time location information of the device?</strong></p>\n<p id=\"h.p_K5aYF4s185yn\" class=\"zfr3Q\">This Application does not collect precise information about the location of your mobile device.</p>\n<p id=\"h.p_3X87QTT085yp\" class=\"zfr3Q\"><strong>Do third parties see and/or have access to information obtained by the Application?</strong></p>\n<p id=\"h.p_b797Kkk785yq\" class=\"zfr3Q\">No, We will not share your information with third parties unless it&rsquo;s required by law.</p>\n<p id=\"h.p_sBWM9IdS85yr\" class=\"zfr3Q\"><strong>Automatic Data Collection and Advertising</strong></p>\n<p id=\"h.p_fjTlN97J85yt\" class=\"zfr3Q\">We work with advertisers and third party advertising networks, who need to know how you interact with advertising provided in the Application which helps us keep the the Application free. Advertisers and advertising networks use some of the information collected by the Application, including, but not limited to, the unique identification ID and Android advertising ID of your mobile device. These third parties may also obtain anonymous information about other applications you&rsquo;ve downloaded to your mobile device, the mobile websites you visit, your non-precise location information (e.g., your zip code), and other non- precise location information in order to help analyse and serve anonymous targeted advertising on the Application and elsewhere.</p>\n<p id=\"h.p_7WW1SkPf85yu\" class=\"zfr3Q\">We may also share information you have provided in order to enable our partners to append other available information about you for analysis or advertising related use.</p>\n<p id=\"h.p_wcmucsgR85yu\" class=\"zfr3Q\"><strong>Log Data</strong></p>\n<p id=\"h.p_gdZVNFGf85yw\" class=\"zfr3Q\">We want to inform you that whenever you use our Service, in a case of an error in the app we collect data and information (through third party products) on your phone called Log Data. This Log Data may include information such as your device Internet Protocol (&ldquo;IP&rdquo;) address, device name, operating system version, the configuration of the app when utilising our Service, the time and date of your use of the Service, and other statistics.</p>\n<p id=\"h.p_OdaOHII585yw\" class=\"zfr3Q\"><strong>Service Providers</strong></p>\n<p id=\"h.p_d_LWc2Es85yx\" class=\"zfr3Q\">We may employ third-party companies and individuals due to the following reasons:</p>\n<ul class=\"n8H08c UVNKR\">\n<li id=\"h.p_ABmBHvP_85y2\" class=\"TYR86d zfr3Q\">To facilitate our Service;</li>\n<li id=\"h.p_MbLmVXxW85y3\" class=\"TYR86d zfr3Q\">To provide the Service on our behalf;</li>\n<li id=\"h.p_0LNUCUit85y4\" class=\"TYR86d zfr3Q\">To perform Service-related services; or</li>\n<li id=\"h.p_IDKFCLV885y4\" class=\"TYR86d zfr3Q\">To assist us in analysing how our Service is used.</li>\n</ul>\n<p id=\"h.p_PUESD5Q485y5\" class=\"zfr3Q\">We want to inform users of this Service that these third parties have access to your Personal Information. The reason is to perform the tasks assigned to them on our behalf. However, they are obligated not to disclose or use the information for any other purpose.</p>\n<p id=\"h.p__GS08ZC385y8\" class=\"zfr3Q\"><strong>Security</strong></p>\n<p id=\"h.p_KdRd81ig85y8\" class=\"zfr3Q\">Your information is protected and secure, all the good practices are followed to make sure that no one can access your private information.</p>\n<p id=\"h.p_5Gx9PPdC85y9\" class=\"zfr3Q\"><strong>Children&rsquo;s Privacy</strong></p>\n<p id=\"h.p_VcSJqBiT85y_\" class=\"zfr3Q\">We do not use the Application to knowingly solicit data from or market to children under the age of 13.</p>\n<p id=\"h.p_6sJ4nIIj85zC\" class=\"zfr3Q\"><strong>Changes to This Privacy Policy</strong></p>\n<p id=\"h.p_kriscTiV85zC\" class=\"zfr3Q\">We may update our Privacy Policy from time to time. Thus, you are advised to review this page periodically for any changes. We will notify you of any changes by posting the new Privacy Policy on this page. These changes are effective immediately after they are posted on this page.</p>\n\n\n"))


        // Each button starts a new activity from a plain intent that carries no extras or flags.
        // Going back returns to this policy screen.
        findViewById<Button>(R.id.home).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent(this@Privacy, Start_Activity::class.java)
                startActivity(intent)
            }
        })

        // The videos button opens Videos_Activity the same way, with nothing passed along.
        findViewById<Button>(R.id.videos).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent(this@Privacy, Videos_Activity::class.java)
                startActivity(intent)
            }
        })

        // The setting button opens Setting_Activity. Setting_Activity has a privacy entry that
        // leads back here, so switching between the two adds a new instance to the back stack each
        // time.
        findViewById<Button>(R.id.setting).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent(this@Privacy, Setting_Activity::class.java)
                startActivity(intent)
            }
        })

    }

}
