/*
 * Shows a contact form in English, French or Italian, sends it to a fixed web endpoint and reports
 * the outcome. onCreate reads three language flags from preferences, sets the matching layout and
 * calls FindId, which binds the views and wires the click handlers. A submit click runs getText,
 * which validates the form and returns either "success" or a message for a popup. On success,
 * ContactAsynk reads the fields again, posts them in the background and shows a toast for each
 * entry in the reply. The language strings set in onCreate are read by validation and by the reply
 * handler, so onCreate must run first.
 */
package execute.devved.tunnelmontblanc.activityClass;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import execute.devved.tunnelmontblanc.MainActivity;
import execute.devved.tunnelmontblanc.R;
import execute.devved.tunnelmontblanc.network.JSONParser;
import execute.devved.tunnelmontblanc.utils.BMSPrefs;
import execute.devved.tunnelmontblanc.utils.ConnectionDetector;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the single click listener for Submit, Reset and the terms text, while the two toolbar
 * buttons get their own listeners.
 */
public class Contact extends AppCompatActivity implements View.OnClickListener {
    private RelativeLayout mRelativeLayout;
    private ImageButton IMgSelect, cImg, imgChange, back;
    private Intent intent;
    private Toolbar pToolColor;
    private ConnectionDetector cd;
    private boolean isInternetPresent = false;
    private TextView tooltext,check_accept;
    private CheckBox accept;
    private EditText edt_firstname, edt_lastname, edt_contact, edt_email, edt_message;
    private Button Submit, Reset;
    /**
     * Each holds the stored value for its language key, and a language counts as active when its
     * value equals its own code, ignoring case; onCreate and getText test English first, so
     * English wins if several are set.
     */
    String en, fr, it;
    ProgressDialog progressDialog;
    PopupWindow mpopupWindow;

    /**
     * Trimmed form values, filled by getText when validating and again by getTextData inside the
     * background task; the task posts whatever these hold at that moment.
     */
    private String First_name, Last_name, Contact_no, Email, Message;
    /**
     * Last result of ContactAsynk.doInBackground, kept as a field across sends.
     */
    String response;
    private JSONParser jsonParser = new JSONParser();
    private JSONObject jsonObject = null;
    private TextView popup_text = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null value here would throw at the first equalsIgnoreCase below; in onCreate the
        // surrounding catch absorbs that.
        it = BMSPrefs.getString(getApplicationContext(), "IT");
        en = BMSPrefs.getString(getApplicationContext(), "EN");
        fr = BMSPrefs.getString(getApplicationContext(), "FR");
        try {
            // Each branch sets its own layout before FindId, because the lookups only find views
            // in the layout that is currently set.
            if (en.equalsIgnoreCase("EN")) {
                setContentView(R.layout.contact_us);
                FindId();
                pToolColor.setBackgroundResource(R.color.yellow);
                imgChange.setBackgroundResource(R.drawable.english);
                tooltext.setText(R.string.tooltexten);
            } else if (fr.equalsIgnoreCase("FR")) {
                setContentView(R.layout.contact_fr);
                FindId();
                imgChange.setBackgroundResource(R.drawable.frimg);
                pToolColor.setBackgroundResource(R.color.link);
                tooltext.setText(R.string.tooltextfr);


            } else if (it.equalsIgnoreCase("IT")) {
                setContentView(R.layout.contact_it);
                FindId();
                imgChange.setBackgroundResource(R.drawable.itimg);
                pToolColor.setBackgroundResource(R.color.viewcolor1);
                tooltext.setText(R.string.tooltextit);

            }
        } catch (Exception e) {
        }
        // Runs after the branch so that views and listeners are bound even if the branch threw
        // partway; calling it again only re-finds the same views and creates a new
        // ConnectionDetector.
        FindId();
        // The country button returns to Splash and finishes this screen, so it is not left on the
        // back stack.
        cImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(getApplicationContext(), Splash.class);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            }
        });
        // The back arrow starts MainActivity explicitly rather than relying on the back stack.
        back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.left_to_right,R.anim.right_to_left);

                }
            });
        }
        /**
         * Must be called after setContentView, since every findViewById searches the current
         * layout; it also samples connectivity here, so isInternetPresent reflects the time the
         * screen was built, not the time of submit.
         */
        public void FindId(){
            cd = new ConnectionDetector(getApplicationContext());
            isInternetPresent = cd.isConnectingToInternet();
            check_accept=(TextView)findViewById(R.id.check_accept);
            back = (ImageButton) findViewById(R.id.imgback);
            tooltext = (TextView) findViewById(R.id.text);
            cImg = (ImageButton) findViewById(R.id.imgcountry);
            imgChange = (ImageButton) findViewById(R.id.imagebutton3);
            pToolColor = (Toolbar) findViewById(R.id.toolbarall);
            mRelativeLayout = (RelativeLayout) findViewById(R.id.r);
            accept=(CheckBox)findViewById(R.id.accept);
            edt_firstname=(EditText)findViewById(R.id.first_name);
            edt_lastname=(EditText)findViewById(R.id.last_name);
            edt_contact = (EditText)findViewById(R.id.contact);
            edt_email   =(EditText)findViewById(R.id.email);
            edt_message  =(EditText)findViewById(R.id.message);

            Submit=(Button)findViewById(R.id.submit);
            Reset=(Button)findViewById(R.id.reset);

            // All three are routed to this activity's onClick, which switches on the view id.
            Submit.setOnClickListener(this);
            Reset.setOnClickListener(this);
            check_accept.setOnClickListener(this);

        }
    /**
     * Clears the five text fields only; the acceptance checkbox keeps its state.
     */
    private void resetText() {
        edt_firstname.setText("");
        edt_lastname.setText("");
        edt_contact.setText("");
        edt_email.setText("");
        edt_message.setText("");
    }

    /**
     * Performs the same reads as the start of getText but without any checks; doInBackground calls
     * it so the posted values are the ones in the fields when the task runs.
     */
    private void getTextData() {
        First_name=edt_firstname.getText().toString().trim();
        Last_name=edt_lastname.getText().toString().trim();
        Contact_no=edt_contact.getText().toString().trim();
        Email = edt_email.getText().toString().trim();
        Message   = edt_message.getText().toString().trim();
    }

        // Validates the form fields; returns "success" or a localized error message
        public String getText () {
           // The checks run in this order: first name, last name, email present, email format,
           // message, then acceptance. The first failure moves focus to its field and returns at
           // once. The contact number is read but not checked.
           First_name=edt_firstname.getText().toString().trim();
            Last_name=edt_lastname.getText().toString().trim();
            Contact_no=edt_contact.getText().toString().trim();
            Email = edt_email.getText().toString().trim();
            Message   = edt_message.getText().toString().trim();


           if (en.equalsIgnoreCase("EN")) {
               // Because of the trim above, a field holding only spaces counts as empty; isEmpty
               // alone already decides the case that equals("") also tests.
               if(First_name.isEmpty() || First_name.equals("")){
                   edt_firstname.setFocusable(true);
                   edt_firstname.requestFocus();
                   return "Please fill all the required details and accept Terms & Conditions to submit your message!!!";
               } else if(Last_name.isEmpty() || Last_name.equals("")) {
                   edt_lastname.setFocusable(true);
                   edt_lastname.requestFocus();
                   return "Please fill all the required details and accept Terms & Conditions to submit your message!!!";
               }
               else if(Email.isEmpty() || Email.equals("")){
                   edt_email.setFocusable(true);
                   edt_email.requestFocus();
                   return "Please fill all the required details and accept Terms & Conditions to submit your message!!!";
               } else if (!isValidEmaill(Email)) {
                   edt_email.setFocusable(true);
                   edt_email.requestFocus();
                   return "Invalid E-mail address!!! ";
               }
               else if(Message.isEmpty() || Message.equals("")){
                   edt_message.setFocusable(true);
                   edt_message.requestFocus();
                   return "Please fill all the required details and accept Terms & Conditions to submit your message!!!";
               } else if (!accept.isChecked()) {
                   return "Please fill all the required details and accept Terms & Conditions to submit your message!!!";
               }
           } else if (fr.equalsIgnoreCase("FR")) {
               if (First_name.isEmpty() || First_name.equals("")) {
                   edt_firstname.setFocusable(true);
                   edt_firstname.requestFocus();
                   return "S'il vous plaît remplir tous les détails nécessaires et accepter les termes et conditions pour soumettre votre message!!!";
               } else if (Last_name.isEmpty() || Last_name.equals("")) {
                   edt_lastname.setFocusable(true);
                   edt_lastname.requestFocus();
                   return "S'il vous plaît remplir tous les détails nécessaires et accepter les termes et conditions pour soumettre votre message!!!";
               }
               else if (Email.isEmpty() || Email.equals("")) {
                   edt_email.setFocusable(true);
                   edt_email.requestFocus();
                   return "S'il vous plaît remplir tous les détails nécessaires et accepter les termes et conditions pour soumettre votre message!!!";
               } else if (!isValidEmaill(Email)) {
                   edt_email.setFocusable(true);
                   edt_email.requestFocus();
                   return "Adresse e-mail invalide!!!";
               } else if (Message.isEmpty() || Message.equals("")) {
                   edt_message.setFocusable(true);
                   edt_message.requestFocus();
                   return "S'il vous plaît remplir tous les détails nécessaires et accepter les termes et conditions pour soumettre votre message!!!";
               } else if (!accept.isChecked()) {
                   return "S'il vous plaît remplir tous les détails nécessaires et accepter les termes et conditions pour soumettre votre message!!!";
               }
           }
           else  if (it.equalsIgnoreCase("IT")){
               if (First_name.isEmpty() || First_name.equals("")) {
                   edt_firstname.setFocusable(true);
                   edt_firstname.requestFocus();
                   return "Si prega di compilare tutti i dati richiesti e accettare i Termini e condizioni per inviare il tuo messaggio!!!";
               } else if (Last_name.isEmpty() || Last_name.equals("")) {
                   edt_lastname.setFocusable(true);
                   edt_lastname.requestFocus();
                   return "Si prega di compilare tutti i dati richiesti e accettare i Termini e condizioni per inviare il tuo messaggio!!!";
               }
               else if (Email.isEmpty() || Email.equals("")) {
                   edt_email.setFocusable(true);
                   edt_email.requestFocus();
                   return "Si prega di compilare tutti i dati richiesti e accettare i Termini e condizioni per inviare il tuo messaggio!!!";
               } else if (!isValidEmaill(Email)) {
                   edt_email.setFocusable(true);
                   edt_email.requestFocus();
                   return "Indirizzo email non valido!!!";
               }
               else if (Message.isEmpty() || Message.equals("")) {
                   edt_message.setFocusable(true);
                   edt_message.requestFocus();
                   return "Si prega di compilare tutti i dati richiesti e accettare i Termini e condizioni per inviare il tuo messaggio!!!";
               } else if (!accept.isChecked()) {
                   return "Si prega di compilare tutti i dati richiesti e accettare i Termini e condizioni per inviare il tuo messaggio!!!";
               }
           }
            // Reached when every check passes, and also when none of the three language flags
            // matched, in which case nothing is validated.
            return "success";
        }
    private boolean isValidEmaill(String emailm) {
        String emailPattern = "^[_A-Za-z0-9+-]+(\\.[_A-Za-z0-9+-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$";
        // The pattern is compiled again on every call.
        Pattern pattern_email = Pattern.compile(emailPattern);
        Matcher match = pattern_email.matcher(emailm);
        return match.matches();
    }
    private boolean isValidPhone(String phone) {
        // The first character must be a digit, plus, comma or minus, followed by 7 to 50
        // characters of any kind, so lengths 8 to 51 pass: +3912345 (8 characters) matches,
        // 1234567 (7) fails, and 1abcdefg also matches.
        String phonePattern = "^([0-9+,-]).{7,50}$";
        Pattern pattern_phone = Pattern.compile(phonePattern);
        Matcher match = pattern_phone.matcher(phone);
        return match.matches();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the terms text opens a full-screen popup that shows the data-protection
            // notice.
            case R.id.check_accept:
                LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);
                // The layout is inflated with no parent; the PopupWindow sizes it to match the
                // parent.
                View customView = inflater.inflate(R.layout.valid_popup, null);
                mpopupWindow = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                ImageView imageView = (ImageView) customView.findViewById(R.id.cross);
                popup_text = (TextView) customView.findViewById(R.id.txt_ptext);
                popup_text.setText("** In accordance with the Directive 95/46/EC of the European Parliament and of the Council of 24th October 1995 on the protection of individuals with regard to the processing of personal data and with the related regulations of Italian and French Governments, we wish to inform you that the personal information provided by you may be used by the Example Tunnel Operating Group (ETOG) with the aid of computerized means, while respecting the regulations referred to above, for management, statistical, commercial, marketing, promotional and communications purposes. In accordance with the regulations referred to above you may have access to that information at any time, ask for it to be changed or erased, or object to it being used. The name of the user is ETOG.");

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mpopupWindow.dismiss();
                    }
                });
                // Made focusable so the popup takes key events, which lets the back key close it
                // before it reaches the activity.
                mpopupWindow.setFocusable(true);
                mpopupWindow.update();
                // The popup is centred over the window that holds the form's root layout.
                mpopupWindow.showAtLocation(mRelativeLayout, Gravity.CENTER, 0, 0);
                break;
            case R.id.submit:
                // getText both validates and builds the error text, so any result other than
                // "success" is shown in the popup as a message.
                String result = getText();
                if(result.equals("success")) {
                    try{
                    // This uses the connectivity sampled in FindId, not a fresh check.
                    if (isInternetPresent) {
                        // A new task is created on each submit because an AsyncTask instance can
                        // only be executed once.
                        new  ContactAsynk().execute();
                    }else{
                        Toast.makeText(getApplicationContext(),"no network available",Toast.LENGTH_SHORT).show();
                    }
                    }catch (Exception ex){ex.printStackTrace();}
                }  else {
                    // The same popup layout as the terms notice, here filled with the validation
                    // message.
                    LayoutInflater inflater2 = (LayoutInflater) getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);
                    View customView2 = inflater2.inflate(R.layout.valid_popup, null);
                    mpopupWindow = new PopupWindow(customView2, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    ImageView imageView2 = (ImageView) customView2.findViewById(R.id.cross);
                    popup_text = (TextView) customView2.findViewById(R.id.txt_ptext);
                    popup_text.setText(""+result);

                    imageView2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mpopupWindow.dismiss();
                        }
                    });
                    mpopupWindow.setFocusable(true);
                    mpopupWindow.update();
                    mpopupWindow.showAtLocation(mRelativeLayout, Gravity.CENTER, 0, 0);

                }
                break;
            case R.id.reset:
                resetText();
                break;
        }
    }
    /**
     * An inner class, so it reads and writes the activity's fields directly; the progress dialog
     * opens before the send and closes when the result arrives.
     */
    class ContactAsynk extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(Contact.this);
            progressDialog.setMessage("please wait...");
            // Not cancelable, so the user cannot dismiss the dialog or act on the form while the
            // send is running.
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(false);
            progressDialog.show();
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... params) {
            // The fields are read again here, so edits made after validation are sent without
            // being re-checked.
            getTextData();
            String url = "https://www.contact-form.example/contact_us.php";

            HashMap<String, String> param = new HashMap<String, String>();
            try {
                // Sends a fixed Btn entry plus the five trimmed fields, including the unvalidated
                // contact number.
                param.put("Btn", "Submit");
                param.put("first_name", First_name);
                param.put("last_name", Last_name);
                 param.put("contact", Contact_no);
                param.put("email", Email);
                param.put("message", Message);

                // response is a field, emptied first so that a failed send returns null and not the
                // answer to an earlier send.
                response = null;
                // If this throws or returns null, the toString call below is skipped or throws, so
                // response stays null.
                jsonObject = jsonParser.makeHttpRequest(url, "POST", param);
                response = jsonObject.toString();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The dialog is dismissed before the null check, so it closes on every path.
            progressDialog.dismiss();
            JSONObject jobj =null;
            // A failed send gives null: nothing is shown and the form keeps its contents.
            if (s == null) return;
            try {
                // Expects an object with a Result array whose entries each have status and msg; a
                // missing key throws JSONException, which stops processing of the remaining
                // entries.
                jobj  = new JSONObject(s);
                JSONArray jar = jobj.getJSONArray("Result");
                // Each entry is handled in turn, so a reply with two successful entries shows two
                // toasts and clears the form twice.
                for (int i = 0; i < jar.length(); i++) {
                    JSONObject jobject = jar.getJSONObject(i);
                    boolean status=jobject.getBoolean("status");
                    String msg = jobject.getString("msg");
                    if(status){
                        // This test order is French, Italian, English, unlike onCreate and
                        // getText, which test English first.
                        if (fr.equalsIgnoreCase("FR")) {
                           Toast.makeText(getApplicationContext()," Votre e-mail a été envoyé avec succès.."
                              , Toast.LENGTH_SHORT).show();
                            resetText();

                        } else if (it.equalsIgnoreCase("IT")) {
                           Toast.makeText(getApplicationContext()," La tua email è stata inviata con successo."
                                    , Toast.LENGTH_SHORT).show();
                            resetText();

                        } else if (en.equalsIgnoreCase("EN")) {
                            Toast.makeText(getApplicationContext()," Your e-mail has been sent successfully."
                                    , Toast.LENGTH_SHORT).show();
                            resetText();

                        }
                }
                else{
                    // On failure the server's msg is shown unchanged, and the form keeps its
                    // contents.
                    Toast.makeText(getApplicationContext(), msg
                          , Toast.LENGTH_SHORT).show();
                }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onBackPressed()
    {
        // The default back handling finishes this activity; MainActivity is then started
        // explicitly, so back always leads there.
        super.onBackPressed();
        Intent intent=new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.left_to_right,R.anim.right_to_left);

    }

}
