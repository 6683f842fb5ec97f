/*
 * Shows a map of the tunnel whose markers and line colour follow three JSON feeds, each fetched by
 * its own AsyncTask in the language chosen in preferences. onCreate starts the three fetches.
 * onCreateView inflates the layout, picks the banner image, obtains the map through
 * setUpMapIfNeeded and starts a thread that re-runs the fetches every 10 seconds through mHandler.
 * Each task's doInBackground clears and refills one shared list, and its onPostExecute removes
 * what it drew before and draws again. The info window adapter reads the same lists, choosing what
 * to show by marker title, and every marker is built from the one shared markerOptions.
 */
package execute.devved.tunnelmontblanc.fragmentClass;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.InflateException;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import execute.devved.tunnelmontblanc.R;
import execute.devved.tunnelmontblanc.activityClass.PlayVideo;
import execute.devved.tunnelmontblanc.adapterClass.MainAdapter;
import execute.devved.tunnelmontblanc.model.EmTraficModel;
import execute.devved.tunnelmontblanc.model.Gei_temps_traffic;
import execute.devved.tunnelmontblanc.model.TraficModel;
import execute.devved.tunnelmontblanc.network.NetworkUtils;
import execute.devved.tunnelmontblanc.utils.BMSPrefs;
import execute.devved.tunnelmontblanc.utils.MyApplication;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  Shows the tunnel map with live traffic status markers and lines
 */
public class home extends Fragment {
    /**
     * Root view from the last inflation; onCreateView detaches it from its old parent before
     * inflating a new one.
     */
    View v;

    private GoogleMap googleMap;
    /**
     * One builder shared by every marker this fragment adds, static or live. Each use sets
     * position, title and icon, but an anchor stays on the builder until set again, so a marker
     * added without an anchor call takes the last one set.
     */
    private MarkerOptions markerOptions = new MarkerOptions();
    private LatLng latLngm;
    private LatLng latLngmf;
    /**
     * Raw text of the last waiting-time response, kept in a field so a failed fetch leaves the
     * previous text in place.
     */
    private String data;
    /**
     * Written by getFormatdate with the formatted update time, and also passed to it as its
     * argument.
     */
    private String u_data;
    private ProgressDialog mProgressDialog;
    /**
     * Feed address shared by the three tasks; each sets it in doInBackground just before reading
     * it. execute() runs them one after another on AsyncTask's default serial executor, so no
     * other task sets it in between. If no language key matches, it keeps its last value.
     */
    private String mainUrl;
    private MainAdapter mainAdapter;
    /**
     * Waiting-time items in feed order; positions 0 to 3 are read by the timer markers and the
     * info windows.
     */
    private ArrayList<Gei_temps_traffic> waitingTimeList = new ArrayList<>();
    /**
     * Section states in feed order; only position 5 is read, to colour the tunnel line.
     */
    private ArrayList<TraficModel> traficModelArrayList = new ArrayList<>();
    /**
     * Traffic events in feed order; positions 0 and 1 drive the Italy and France1 markers.
     */
    private ArrayList<EmTraficModel> emTraficModelArrayList = new ArrayList<>();
    private ImageView imageFrame;
    private ProgressDialog dialog;
    //Update Txt
    private TextView txt_update, update_text;
    /**
     * txt_update_data holds the raw timestamp from the feed, and txt_u_data holds the text built
     * from it for the update label.
     */
    private String txt_update_data, txt_u_data;
    // Tunnel variable
    private String ids, tunneldes, tunnelTems;
    private String idstra, tunneldestra;
    private NetworkUtils networkUtils = new NetworkUtils();
    // Tunnel variable end

    //Label Name
    private String it, en, fr;
    private String tdes;



    /*Manuel Variable*/
    private static final LatLng CameraCentre = new LatLng(45.858279
            , 6.913592);
    private ArrayList<LatLng> points;
    private static final LatLng FranceTunnel = new LatLng(45.901211
            , 6.861311);
    private static final LatLng ItalyTunnel = new LatLng(45.817379
            , 6.952492);
    private static final LatLng ItlyMarker = new LatLng(45.738830
            , 7.381824);
    private static final LatLng FranceMarker = new LatLng(45.914718
            , 6.720822);

    private static final LatLng FranceTunnel1 = new LatLng(45.901511
            , 6.862911);

    private static final LatLng ItalyTunnel1 = new LatLng(45.8173419
            , 6.952592);

    private static final LatLng FranceTunnel2 = new LatLng(45.901211
            , 6.861311);
    private static final LatLng ItalyTunnel2 = new LatLng(45.8172319
            , 6.952492);

    private static final LatLng FranceVideo = new LatLng(45.901211
            , 6.861311);
    private static final LatLng ItalyVideo = new LatLng(45.8173319
            , 6.952392);
    /*Manuel Varible End*/

    //Refreshtime
    Handler mHandler = new Handler();
    // The refresh thread of the current view, which onDestroyView stops
    private Thread refreshThread;
    // What each fetch drew last, taken off the map when that fetch draws again
    private ArrayList<Marker> timerMarkers = new ArrayList<>();
    private ArrayList<Marker> eventMarkers = new ArrayList<>();
    /**
     * The line last drawn by GetTunnelInfoThird, removed before that task draws its next one.
     */
    private Polyline stateLine;



    public home() {
        // Empty constructor required for fragment subclasses
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The three fetches fill waitingTimeList, emTraficModelArrayList and
        // traficModelArrayList. Their onPostExecute steps draw on googleMap, which onCreateView
        // sets. Each drawing step sits in a try, so a map that is not ready only skips that step.
        new GetTunnelInfo().execute();


        new GetTunnelInfoSecond().execute();
        new GetTunnelInfoThird().execute();


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view kept from an earlier onCreateView is taken out of its parent before the layout is
        // inflated again.
        if (v != null) {
            ViewGroup parent = (ViewGroup) v.getParent();
            if (parent != null)
                parent.removeView(v);
        }
        try {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container.
            v = inflater.inflate(R.layout.fragment_home, container, false);
            //Txt Update
            txt_update = (TextView) v.findViewById(R.id.txt_update);
            update_text = (TextView) v.findViewById(R.id.txt_up_text);


            imageFrame = (ImageView) v.findViewById(R.id.imgFrame);
            try {

                //Prefrance Resource

                it = BMSPrefs.getString(getActivity(), "IT");
                en = BMSPrefs.getString(getActivity(), "EN");
                fr = BMSPrefs.getString(getActivity(), "FR");

                // English is tested first, then French, then Italian, so if more than one key
                // holds its code, the earlier language wins. Any exception while reading
                // preferences leaves the banner without a background.
                if (en.equalsIgnoreCase("EN")) {
                    imageFrame.setBackgroundResource(R.drawable.bar_en);
                } else if (fr.equalsIgnoreCase("FR")) {
                    imageFrame.setBackgroundResource(R.drawable.bar_fr);
                } else if (it.equalsIgnoreCase("IT")) {
                    imageFrame.setBackgroundResource(R.drawable.bar_it);
                }

            } catch (Exception ex) {

            }


            //Refresh in Ten Second
            Thread thread = new Thread(new Runnable() {

                @Override
                public void run() {
                    // The loop ends when onDestroyView interrupts it, so each view has one such
                    // thread, which triggers a refresh every 10 seconds.
                    while (true) {
                        try {
                            // The sleep comes before the first post, so the first refresh runs 10
                            // seconds after the view is created. onCreate has already started one
                            // round of fetches.
                            Thread.sleep(10000);
                            // The work is posted instead of run here so that the map calls and
                            // AsyncTask.execute happen on the handler's thread, not on this
                            // background thread.
                            mHandler.post(new Runnable() {

                                @Override
                                public void run() {


                                    //After Delay executable code
                                    // Does nothing once googleMap is set, so only the first call
                                    // builds the static markers and the info window adapter.
                                    setUpMapIfNeeded();
                                    new GetTunnelInfo().execute();


                                    new GetTunnelInfoSecond().execute();
                                    new GetTunnelInfoThird().execute();

                                }
                            });
                        } catch (InterruptedException e) {
                            // If an interrupt arrives between sleeps, the interrupted flag stays
                            // set, so the next sleep throws at once and the loop still ends here.
                            return;
                        } catch (Exception e) {
                        }
                    }
                }
            });


            thread.start();
            // Only the newest thread is kept; onDestroyView interrupts this one when the view goes
            // away.
            refreshThread = thread;
            //Set Map
            setUpMapIfNeeded();

            if (googleMap != null) googleMap.getMaxZoomLevel();

        } catch (InflateException e) {
        }
        return v;
    }

    /**
     * Obtains the map from the MapFragment once and adds the static markers, the tunnel line
     * and the custom info window adapter.
     */
    private void setUpMapIfNeeded() {
        // Do a null check to confirm that we have not already instantiated the map.
        if (googleMap == null) {
            // Try to obtain the map from the MapFragment.
            googleMap = ((MapFragment) getActivity().getFragmentManager()
                    .findFragmentById(R.id.map)).getMap();
            // Check if we were successful in obtaining the map.
            if (googleMap != null) {
                // Everything in this block runs once, on the first call that obtains a map.
                googleMap.getUiSettings().setZoomControlsEnabled(true);

                // Draws the thin base line from traficModelArrayList as it stands now, which may
                // still be empty. Its polyline is not kept, so later state lines are drawn over
                // it.
                addLines();

                //Marker for Mecanique from Italy

                markerOptions.position(ItlyMarker);
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.breakdown));
                markerOptions.title("ItalyM");

                googleMap.addMarker(markerOptions);

                // The camera is moved again below to ItalyVideo at the same zoom. Both moves are
                // immediate, so the view ends up centred on ItalyVideo.
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(CameraCentre, 9));

                //Marker for Mecanique from France
                markerOptions.position(FranceMarker);
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.breakdown));
                markerOptions.title("FranceM");

                googleMap.addMarker(markerOptions);

                //Marker for Video Pedagio from France
                markerOptions.position(FranceVideo).anchor(1.7F, 0.2F);
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.cam));
                markerOptions.title("FranceVid");
                googleMap.addMarker(markerOptions);

                //Marker for Video Pedagio from Italy
                markerOptions.position(ItalyVideo);
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.cam));
                markerOptions.title("ItalyVid");
                googleMap.addMarker(markerOptions);
                //map scroll on Italy Video
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(ItalyVideo, 9));

                // Setting a custom info window adapter for the google map
                googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

                    // Use default InfoWindow frame
                    @Override
                    public View getInfoWindow(Marker marker) {
                        return null;
                    }

                    // Defines the contents of the InfoWindow
                    @Override
                    public View getInfoContents(Marker marker) {

                        // Getting view from the layout file info_window_layout
                        View vm = getActivity().getLayoutInflater().inflate(R.layout.info_window_layout, null);

                        // Getting the marker position
                        marker.getPosition();
                        // The branches below are chosen by marker title, so each title must match
                        // the string set when its marker was added. waitingTimeList positions 0
                        // to 3 feed FranceM, ItalyM, France and Italy1. emTraficModelArrayList
                        // positions 0 and 1 feed Italy and France1.
                        TextView tvTitle = (TextView) vm.findViewById(R.id.txtadd);
                        TextView tvDetail = (TextView) vm.findViewById(R.id.txtpin);
                        TextView tvpoint = (TextView) vm.findViewById(R.id.txtpoint);

                        if(marker.getTitle().equals("Italy")){
                            try {
                                // The text is encoded back to ISO-8859-1 bytes and those bytes are
                                // read as UTF-8. This turns UTF-8 text that was read as Latin-1
                                // back into its real characters, for example "Ã©" into "é".
                                // Html.fromHtml then renders its markup. If the list is too short,
                                // the catch leaves the layout's default text.
                                String dataf = new String((emTraficModelArrayList.get(0).getNewLigne()).getBytes("ISO-8859-1"), "UTF-8");
                                tvDetail.setText(Html.fromHtml(dataf));
                            }catch(Exception ex){

                            }

                        }else if(marker.getTitle().equals("France")){
                            try {

                                // The title follows the same language order as elsewhere; if no
                                // key matches, the title keeps its layout text.
                                if ("EN".equals(BMSPrefs.getString(getActivity(), "EN"))) {

                                    tvTitle.setText("Toll Tunnel of Mont Blanc – France");
                                } else if ("FR".equals(BMSPrefs.getString(getActivity(), "FR"))) {

                                    tvTitle.setText("Péage Tunnel du Mont Blanc – France");
                                } else if ("IT".equals(BMSPrefs.getString(getActivity(), "IT"))) {

                                    tvTitle.setText("Pedaggio Traforo del Monte Bianco – Francia");
                                }

                                // Reads waitingTimeList position 2, the same item the France timer
                                // marker's colour comes from.
                                tvDetail.setText((waitingTimeList.get(2).getEtat()));
                                tvpoint.setText(waitingTimeList.get(2).getTemps());



                            } catch (Exception ex) {
                            }
                        }else if(marker.getTitle().equals("France1")){
                            try{
                                String dataf = new String((emTraficModelArrayList.get(1).getNewLigne()).getBytes("ISO-8859-1"), "UTF-8");
                                tvDetail.setText(Html.fromHtml(dataf));
                            }catch(Exception ex){

                            }
                        }else if(marker.getTitle().equals("Italy1")) {
                            try {

                                if ("EN".equals(BMSPrefs.getString(getActivity(), "EN"))) {

                                    tvTitle.setText("Toll Tunnel of Mont Blanc – Italy");
                                } else if ("FR".equals(BMSPrefs.getString(getActivity(), "FR"))) {

                                    tvTitle.setText("Péage Tunnel du Mont Blanc – Italie");
                                } else if ("IT".equals(BMSPrefs.getString(getActivity(), "IT"))) {

                                    tvTitle.setText("Pedaggio Traforo del Monte Bianco – Italia");
                                }

                                tvDetail.setText((waitingTimeList.get(3).getEtat()));
                                tvpoint.setText(waitingTimeList.get(3).getTemps());


                            } catch (Exception ex) {
                            }
                        }else if (marker.getTitle().equals("France1")) {

                            try {
                                //Set Text tunnel France
                                tvTitle.setText("Péage Tunnel du Mont Blanc – France");

                                tvDetail.setText((waitingTimeList.get(2).getEtat()));
                                tvpoint.setText(waitingTimeList.get(2).getTemps());
                            } catch (Exception ex) {

                            }
                        } else if (marker.getTitle().equals("ItalyM")) {
                            try {
                                if ("EN".equals(BMSPrefs.getString(getActivity(), "EN"))) {

                                    tvTitle.setText("Regulatory area PL d'Aoste");
                                } else if ("FR".equals(BMSPrefs.getString(getActivity(), "FR"))) {

                                    tvTitle.setText("Aire de Régulation PL d'Aoste");
                                } else if ("IT".equals(BMSPrefs.getString(getActivity(), "IT"))) {

                                    tvTitle.setText("Area di regolazione PL d'Aosta");
                                }

                                tvDetail.setText((waitingTimeList.get(1).getEtat()));
                                tvpoint.setText(waitingTimeList.get(1).getTemps());
                            } catch (Exception ex) {

                            }
                        } else if (marker.getTitle().equals("FranceM")) {
                            try {

                                if ("EN".equals(BMSPrefs.getString(getActivity(), "EN"))) {

                                    tvTitle.setText("Regulatory area PL Fayet");
                                } else if ("FR".equals(BMSPrefs.getString(getActivity(), "FR"))) {

                                    tvTitle.setText("Aire de Régulation PL du Fayet");
                                } else if ("IT".equals(BMSPrefs.getString(getActivity(), "IT"))) {

                                    tvTitle.setText("Area di regolazione PL di Fayet");
                                }

                                tvDetail.setText(waitingTimeList.get(0).getEtat());
                                tvpoint.setText(waitingTimeList.get(0).getTemps());
                            } catch (Exception ex) {

                            }
                        } else if (marker.getTitle().equals("FranceVid")) {
                            // Besides showing the video path in blue, building this window starts
                            // PlayVideo with the path under the "VideoPath" extra. The activity
                            // therefore opens each time this marker's info window is built.
                            tvTitle.setText("");
                            tvDetail.setText("http://www.roadstatus.example/geietmb/videoweb/pedaggiofr1.mp4");
                            tvDetail.setTextColor(Color.BLUE);
                            tvDetail.setClickable(true);
                            tvDetail.setLinksClickable(true);


                            //Video Play
                            Intent intent = new Intent(getActivity(), PlayVideo.class);
                            intent.putExtra("VideoPath", "http://www.roadstatus.example/geietmb/videoweb/pedaggiofr1.mp4");
                            startActivity(intent);

                        } else if (marker.getTitle().equals("ItalyVid")) {
                            tvTitle.setText("");
                            tvDetail.setText("http://www.roadstatus.example/geietmb/videoweb/pedaggioit1.mp4");
                            tvDetail.setTextColor(Color.BLUE);
                            tvDetail.setClickable(true);
                            tvDetail.setLinksClickable(true);

                            //Video Play
                            Intent intent = new Intent(getActivity(), PlayVideo.class);
                            intent.putExtra("VideoPath", "http://www.roadstatus.example/geietmb/videoweb/pedaggioit1.mp4");
                            startActivity(intent);
                        }


                        // Returning the view containing InfoWindow contents
                        return vm;

                    }
                });

            }
        }
    }

    /**
     * Draws the width-5 line from FranceTunnel to ItalyTunnel, passing ItalyTunnel twice. It is
     * green when section 5 reads "fluide" in any case and black for any other state. Any
     * exception, such as a list with fewer than six sections, falls to the green default in the
     * catch. It must only run once googleMap is set, because the catch also draws on it.
     */
    private void addLines() {

        try {

            traficModelArrayList.get(5).getEtat();

            if (traficModelArrayList.get(5).getEtat().equalsIgnoreCase("fluide") ) {
                googleMap.addPolyline(new PolylineOptions()
                        .add(FranceTunnel, ItalyTunnel, ItalyTunnel)
                        .width(5)
                        .color(Color.GREEN)
                        .geodesic(true));
            } else {
                googleMap.addPolyline(new PolylineOptions()
                        .add(FranceTunnel, ItalyTunnel, ItalyTunnel)
                        .width(5)
                        .color(Color.BLACK)
                        .geodesic(true));
            }
        }
        catch (Exception e) {

            //set Default line
            googleMap.addPolyline(new PolylineOptions()
                    .add(FranceTunnel, ItalyTunnel, ItalyTunnel)
                    .width(5)
                    .color(Color.GREEN)
                    .geodesic(true));

        }


    }

    /**
     * Creates the dialog once and reuses it afterwards, only updating the message. Nothing is
     * shown while the activity is finishing. The dialog has no title and cannot be cancelled.
     */
    public void showProgressDialog(String bodyText) {

        if (!getActivity().isFinishing()) {
            if (mProgressDialog == null) {
                mProgressDialog = new ProgressDialog(getActivity());
                mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mProgressDialog.setCancelable(false);

                mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                        //Consume camera and search keys while the dialog is shown
                        return keyCode == KeyEvent.KEYCODE_CAMERA || keyCode == KeyEvent.KEYCODE_SEARCH;
                    }
                });
            }

            mProgressDialog.setMessage(bodyText);
            if (!mProgressDialog.isShowing()) mProgressDialog.show();
        }
    }


    /**
     * Safe to call when the dialog was never created or is already hidden; onDestroy calls it.
     */
    public void removeProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }


    /**
     * Fetches the waiting-time feed for the chosen language into waitingTimeList and the feed
     * timestamp into txt_update_data. The update label and the two timer markers are then shown
     * from them.
     */
    class GetTunnelInfo extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... urls) {
            // Each fetch empties its list on the thread that fills it.
            waitingTimeList.clear();
            try {

                // The feed path differs only in its last segment, which is chosen by the same
                // English-then-French-then-Italian order.
                if ("EN".equals(BMSPrefs.getString(getActivity(), "EN"))) {

                    mainUrl = "http://m.roadstatus.example/Traffic/GEI_temps_TRAFFIC/en";
                } else if ("FR".equals(BMSPrefs.getString(getActivity(), "FR"))) {

                    mainUrl = "http://m.roadstatus.example/Traffic/GEI_temps_TRAFFIC/fr";
                } else if ("IT".equals(BMSPrefs.getString(getActivity(), "IT"))) {

                    mainUrl = "http://m.roadstatus.example/Traffic/GEI_temps_TRAFFIC/it";
                }
            } catch (Exception ex) {

            }
            try {
                // If the fetch throws, data keeps the previous response, which is then parsed
                // again.
                data = networkUtils.getJSON(mainUrl);

            } catch (Exception e) {
            }

            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(data);
                // The result is not used, but the call throws JSONException when the response has
                // no "xml" object. The outer catch then runs, and the list stays empty for this
                // round.
                jsonObject.getJSONObject("xml");

                JSONObject jsonOb = jsonObject.getJSONObject("Equipements");
                // horodate is read before the array, so a response with the timestamp but no valid
                // array still updates txt_update_data.
                txt_update_data = jsonOb.getString("horodate");
                JSONArray jsonArray = jsonOb.getJSONArray("Equipement");

                // The loop runs once past the end. getJSONObject at the index equal to the length
                // throws, and the inner catch swallows it just as it skips an item that lacks Id,
                // Etat or Temps. Each such item is left out, so later items move up a position.
                for (int i = 0; i <= jsonArray.length(); i++) {
                    try {
                        JSONObject job = jsonArray.getJSONObject(i);
                        ids = job.getString("Id");
                        tunneldes = job.getString("Etat");
                        tunnelTems = job.getString("Temps");

                        Gei_temps_traffic ci = new Gei_temps_traffic();
                        ci.setId(ids);
                        ci.setEtat(tunneldes);
                        ci.setTemps(tunnelTems);

                        waitingTimeList.add(ci);


                    } catch (Exception e) {

                    }
                }



            } catch (JSONException e) {
                e.printStackTrace();
            }

            return data;


        }

        @Override
        protected void onPostExecute(String result) {

            //Time Update
            try {
                // A missing or malformed timestamp throws inside getFormatdate; txt_u_data then
                // keeps its previous text.
                txt_u_data = getFormatdate(u_data);
            } catch (Exception ex) {
            }


            try {

                // Label and time are set only when one language key matches. If the views do not
                // exist yet, the exception is swallowed.
                if ("EN".equals(BMSPrefs.getString(getActivity(), "EN"))) {
                    update_text.setText(R.string.eng_update);
                    txt_update.setText(txt_u_data);
                } else if ("FR".equals(BMSPrefs.getString(getActivity(), "FR"))) {
                    update_text.setText(R.string.fr_update);
                    txt_update.setText(txt_u_data);
                } else if ("IT".equals(BMSPrefs.getString(getActivity(), "IT"))) {
                    update_text.setText(R.string.it_update);
                    txt_update.setText(txt_u_data);
                }

            } catch (Exception ex) {

            }


            // Last round's timer markers are removed first, so each refresh replaces the two
            // markers instead of adding more.
            for (Marker marker : timerMarkers) marker.remove();
            timerMarkers.clear();
            try {
                //France Tunnel Marker Anchor and Marker name
                String time = String.valueOf(waitingTimeList.get(2).getTemps());
                String[] tim = time.split("h");

                final String tim1 = tim[0];
                final String tim2 = tim[1];
                int t = Integer.parseInt(tim1);

                int t1 = Integer.parseInt(tim2);

                if (t >= 2) {
                    markerOptions.position(FranceTunnel2).anchor(0.0F, 1.3F);
                    markerOptions.title("France");
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.timer_black));
                    timerMarkers.add(googleMap.addMarker(markerOptions));

                } else if (t >= 1 && t < 2) {
                    markerOptions.position(FranceTunnel2).anchor(0.0F, 1.3F);
                    markerOptions.title("France");
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.timer_red));
                    timerMarkers.add(googleMap.addMarker(markerOptions));

                } else if (t1 >= 30 && t < 1) {
                    markerOptions.position(FranceTunnel2).anchor(0.0F, 1.3F);
                    markerOptions.title("France");
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.timer_yellow));
                    timerMarkers.add(googleMap.addMarker(markerOptions));
                } else {
                    markerOptions.position(FranceTunnel2).anchor(0.0F, 1.3F);
                    markerOptions.title("France");
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.timer_green));
                    timerMarkers.add(googleMap.addMarker(markerOptions));
                }

                //Italy Tunnel 1 Marker Anchor and Marker name
                String time1 = String.valueOf(waitingTimeList.get(3).getTemps());
                String[] tim3 = time1.split("h");

                final String tim4 = tim3[0];
                final String tim5 = tim3[1];
                int t2 = Integer.parseInt(tim4);

                int t3 = Integer.parseInt(tim5);

                if (t2 >= 2) {
                    // No anchor is set for the Italy marker, so it keeps the (0.0, 1.3) anchor
                    // just set for the France marker.
                    markerOptions.position(ItalyTunnel1);
                    markerOptions.title("Italy1");
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.timer_black));
                    timerMarkers.add(googleMap.addMarker(markerOptions));

                } else if (t2 >= 1 && t2 < 2) {
                    markerOptions.position(ItalyTunnel1);
                    markerOptions.title("Italy1");
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.timer_red));
                    timerMarkers.add(googleMap.addMarker(markerOptions));
                } else if (t3 >= 30 && t2 < 1 ) {
                    markerOptions.position(ItalyTunnel1);
                    markerOptions.title("Italy1");
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.timer_yellow));
                    timerMarkers.add(googleMap.addMarker(markerOptions));
                } else {
                    markerOptions.position(ItalyTunnel1);
                    markerOptions.title("Italy1");
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.timer_green));
                    timerMarkers.add(googleMap.addMarker(markerOptions));
                }

            } catch (Exception ex) {

            }

        }

    }


    /**
     * The argument is not read; the result comes from txt_update_data. For input
     * "XT10:15:00+01:00", splitting on "T" gives "X" and "10:15:00+01:00". Splitting the time on
     * ":" gives "10", "15", "00+01" and "00". The last three characters of the third part are
     * "+01", so the result is "X H10:15 GMT+01". Input without "T", with fewer than three time
     * parts, or with a third part shorter than three characters throws.
     */
    private String getFormatdate(String date) {

        String[] s1 = txt_update_data.split("T");
        System.out.println(s1[0]);

        String[] s3 = s1[1].split(":");
        System.out.println(s3[0]);
        System.out.println(s3[1]);

        if (s3[2].length() == 3 || s3[2].length() <= 3) {


        }
        // Stores the result in u_data as well as returning it.
        u_data = s1[0] + " " + "H" + s3[0] + ":" + s3[1] + " " + "GMT" + s3[2].substring(s3[2].length() - 3);


        return u_data;
    }


    /**
     * Fetches the traffic event feed into emTraficModelArrayList, then draws the France1 and Italy
     * event markers from its first two items.
     */
    class GetTunnelInfoSecond extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... urls) {
            emTraficModelArrayList.clear();
            try {

                if ("EN".equals(BMSPrefs.getString(getActivity(), "EN"))) {

                    mainUrl = "http://m.roadstatus.example/Traffic/GEI_EVT_TRAFFIC/en";
                } else if ("FR".equals(BMSPrefs.getString(getActivity(), "FR"))) {

                    mainUrl = "http://m.roadstatus.example/Traffic/GEI_EVT_TRAFFIC/fr";
                } else if ("IT".equals(BMSPrefs.getString(getActivity(), "IT"))) {

                    mainUrl = "http://m.roadstatus.example/Traffic/GEI_EVT_TRAFFIC/it";
                }
            } catch (Exception ex) {

            }
            String data = networkUtils.getJSON(mainUrl);

            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(data);
                // Expects an EvenementTrafic object holding an Evenement array. Each element needs
                // Synthese.NewLigne and Horodate, or it is skipped by the inner catch, as is the
                // extra pass past the end.
                JSONObject jsonObjectmain = jsonObject.getJSONObject("EvenementTrafic");

                JSONArray jsonArray = jsonObjectmain.getJSONArray("Evenement");

                for (int i = 0; i <= jsonArray.length(); i++) {
                    try {
                        JSONObject jobe = jsonArray.getJSONObject(i);
                        JSONObject jsonOb = jobe.getJSONObject("Synthese");

                        String newlig = jsonOb.getString("NewLigne");

                        String henodate = jobe.getString("Horodate");

                        EmTraficModel mi = new EmTraficModel();
                        mi.setNewLigne(newlig);

                        mi.setHorodate(henodate);

                        emTraficModelArrayList.add(mi);


                    } catch (Exception e) {

                    }
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }

            return data;


        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Last round's event markers come off before the new ones are drawn, so a marker whose
            // event has gone disappears on the next refresh.
            for (Marker marker : eventMarkers) marker.remove();
            eventMarkers.clear();

            try {


                // equalsIgnoreCase(null) always returns false, so the first test passes whenever
                // NewLigne is non-null. A null NewLigne throws, and fewer than two events throws
                // at get(1); in both cases the catch skips the France1 marker.
                if (!emTraficModelArrayList.get(1).getNewLigne().equalsIgnoreCase(null) && (emTraficModelArrayList.get(1).getHorodate()) != null)
                {


                    markerOptions.position(FranceTunnel1).anchor(1.0F, 1.2F);
                    markerOptions.title("France1");
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.error));
                    eventMarkers.add(googleMap.addMarker(markerOptions));



                }




            } catch (Exception ex) {

            }

            try {
                // The if encloses no statements, but evaluating it still decides the Italy marker.
                // A missing first event, a null Horodate or, because the && reaches it, a null
                // NewLigne throws, and the catch skips the marker. Otherwise the marker is always
                // added.
                if (!(emTraficModelArrayList.get(0).getHorodate()).equalsIgnoreCase(null) && (emTraficModelArrayList.get(0).getNewLigne()).equalsIgnoreCase(null)) {



                }

                // No anchor is set here, so the marker takes the builder's last anchor, which is
                // (1.0, 1.2) when France1 was just added.
                markerOptions.position(ItalyTunnel2);
                markerOptions.title("Italy");
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.error));
                eventMarkers.add(googleMap.addMarker(markerOptions));

            } catch (Exception ex) {

            }

        }

    }

    /**
     * Fetches the section state feed into traficModelArrayList, then redraws the width-8 tunnel
     * line in a colour taken from the section at position 5.
     */
    class GetTunnelInfoThird extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... urls) {
            traficModelArrayList.clear();
            try {

                if ("EN".equals(BMSPrefs.getString(getActivity(), "EN"))) {

                    mainUrl = "http://m.roadstatus.example/Traffic/GEI_ETAT_TRAFFIC/en";
                } else if ("FR".equals(BMSPrefs.getString(getActivity(), "FR"))) {

                    mainUrl = "http://m.roadstatus.example/Traffic/GEI_ETAT_TRAFFIC/fr";
                } else if ("IT".equals(BMSPrefs.getString(getActivity(), "IT"))) {

                    mainUrl = "http://m.roadstatus.example/Traffic/GEI_ETAT_TRAFFIC/it";
                }
            } catch (Exception ex) {

            }
            String data = networkUtils.getJSON(mainUrl);

            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(data);
                // Expects an EtatTrafic object holding a Troncon array; elements without Id or
                // Etat are skipped, as is the extra pass past the end.
                JSONObject jsonObjectmain = jsonObject.getJSONObject("EtatTrafic");

                JSONArray jsonArray = jsonObjectmain.getJSONArray("Troncon");

                for (int i = 0; i <= jsonArray.length(); i++) {
                    try {
                        JSONObject job = jsonArray.getJSONObject(i);
                        idstra = job.getString("Id");
                        tunneldestra = job.getString("Etat");

                        TraficModel ti = new TraficModel();
                        ti.setId(idstra);
                        ti.setEtat(tunneldestra);

                        traficModelArrayList.add(ti);


                    } catch (Exception e) {

                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            return data;


        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The old line is removed before the try. If this round has fewer than six sections,
            // get(5) throws and no line replaces it until a later round succeeds.
            if (stateLine != null) stateLine.remove();

            try {


                // Any of the three spellings "fluide", "fluid" or "fluido", in any case, gives
                // green; every other state gives black. For example, a section 5 state of "FLUIDO"
                // draws green.
                if (traficModelArrayList.get(5).getEtat().equalsIgnoreCase("fluide")) {
                    stateLine = googleMap.addPolyline(new PolylineOptions()
                            .add(FranceTunnel, ItalyTunnel, ItalyTunnel)
                            .width(8)
                            .color(Color.GREEN)
                            .geodesic(true));

                    // The list is emptied right after drawing, so until the next fetch refills it,
                    // addLines sees no section 5 and draws its green default.
                    traficModelArrayList.clear();
                } else if (traficModelArrayList.get(5).getEtat().equalsIgnoreCase("fluid")) {
                    stateLine = googleMap.addPolyline(new PolylineOptions()
                            .add(FranceTunnel, ItalyTunnel, ItalyTunnel)
                            .width(8)
                            .color(Color.GREEN)
                            .geodesic(true));

                    traficModelArrayList.clear();
                } else if (traficModelArrayList.get(5).getEtat().equalsIgnoreCase("fluido")) {
                    stateLine = googleMap.addPolyline(new PolylineOptions()
                            .add(FranceTunnel, ItalyTunnel, ItalyTunnel)
                            .width(8)
                            .color(Color.GREEN)
                            .geodesic(true));

                    traficModelArrayList.clear();
                } else {
                    stateLine = googleMap.addPolyline(new PolylineOptions()
                            .add(FranceTunnel, ItalyTunnel, ItalyTunnel)
                            .width(8)
                            .color(Color.BLACK)
                            .geodesic(true));
                    traficModelArrayList.clear();

                }


            } catch (Exception ex) {

            }

        }


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends this view's refresh, and a refresh it has already posted.
        if (refreshThread != null) refreshThread.interrupt();
        // Passing null removes every pending callback and message on mHandler, including any
        // refresh already posted.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the shared progress dialog if it is showing, so it does not outlive the
        // fragment.
        removeProgressDialog();

    }

    @Override
    public void onResume() {
        super.onResume();

        // Calls trackScreenView with this screen's label on every resume, not only the first.
        MyApplication.getInstance().trackScreenView("Home Page");
    }


}
