/*
 * Shows the tunnel route on a map and keeps its traffic markers and line current from three JSON
 * feeds. onCreate sets up the map once, runs the three fetches, and starts a thread that posts the
 * same fetches to the main thread every ten seconds. Each fetch picks its feed address by the
 * saved language and parses into its own list on a worker thread. On the main thread it then
 * removes what it drew last and draws anew. The marker titles set by the fetches must match the
 * title branches of the info window adapter.
 */
package execute.devved.tunnelmontblanc.activityClass;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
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
import execute.devved.tunnelmontblanc.adapterClass.MainAdapter;
import execute.devved.tunnelmontblanc.model.EmTraficModel;
import execute.devved.tunnelmontblanc.model.Gei_temps_traffic;
import execute.devved.tunnelmontblanc.model.TraficModel;
import execute.devved.tunnelmontblanc.network.NetworkUtils;
import execute.devved.tunnelmontblanc.utils.BMSPrefs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the tunnel on a map with markers and a line coloured from three traffic feeds. The feeds
 * fill waitingTimeList, emTraficModelArrayList and traficModelArrayList, and the markers read
 * those lists by fixed index. Every read is wrapped so that a missing entry leaves a marker or text
 * out instead of stopping the activity.
 */
public class Map extends Activity {
    /**
     * Stays null until setUpMapIfNeeded gets it from the MapFragment. After that every refresh
     * reuses it and the setup body is skipped.
     */
    private GoogleMap googleMap;

    private LatLng latLngm;
    private LatLng latLngmf;
    private ArrayList<LatLng> points;

    /**
     * Scratch fields that the feed loops overwrite for each array entry on a worker thread, just
     * before copying the values into a model object.
     */
    private String tunneldestra;
    private String tunneldes, tunnelTems;
    /**
     * Feed address shared by all three fetches. Each doInBackground sets it from the language
     * preference and reads it straight back. When no preference matches, it keeps the address set
     * last.
     */
    private String mainUrl;
    private String idstra;
    private String ids;

    /**
     * One helper shared by the three fetches and called from their worker threads.
     */
    private NetworkUtils networkUtils = new NetworkUtils();


    /**
     * Each list belongs to one fetch: waitingTimeList to GetTunnelInfo, traficModelArrayList to
     * GetTunnelInfoThird and emTraficModelArrayList to GetTunnelInfoSecond. They are created in
     * onCreate after the first setUpMapIfNeeded call, so that call's addLines finds
     * traficModelArrayList still null.
     */
    private ArrayList<Gei_temps_traffic> waitingTimeList;
    private ArrayList<TraficModel> traficModelArrayList;
    private ArrayList<EmTraficModel> emTraficModelArrayList;

    /**
     * Fixed points for the camera, the tunnel line ends and the markers. FranceTunnel,
     * FranceTunnel2 and FranceVideo are the same point. The other points near each end differ only
     * in the last decimals, and marker anchors move the icons apart.
     */
    private static final LatLng CameraCentre = new LatLng(45.858279, 6.913592);
    private static final LatLng FranceTunnel = new LatLng(45.901211, 6.861311);
    private static final LatLng ItalyTunnel = new LatLng(45.817379, 6.952492);
    private static final LatLng ItlyMarker = new LatLng(45.73883, 7.381824);
    private static final LatLng FranceMarker = new LatLng(45.914718, 6.720822);

    private static final LatLng FranceTunnel1 = new LatLng(45.901811, 6.862611);
    private static final LatLng ItalyTunnel1 = new LatLng(45.8173419, 6.952592);

    private static final LatLng FranceTunnel2 = new LatLng(45.901211, 6.861311);
    private static final LatLng ItalyTunnel2 = new LatLng(45.8171319, 6.952592);

    private static final LatLng FranceVideo = new LatLng(45.901211, 6.861311);
    private static final LatLng ItalyVideo = new LatLng(45.8173319, 6.952392);

    /**
     * dialog is created in GetTunnelInfoThird.onPreExecute and checked again in its onPostExecute.
     */
    private ProgressDialog dialog, mProgressDialog;

    /**
     * Reused for every marker the activity adds, including those added by the fetches. addMarker
     * reads its current settings, so any setter not called again, such as anchor, keeps its last
     * value.
     */
    private MarkerOptions markerOptions = new MarkerOptions();


    private MainAdapter mainAdapter;

    /**
     * Holds the language banner chosen in onCreate.
     */
    private ImageView imageFrame;

    /**
     * Language values read once in onCreate for the banner. The fetches read the preferences again
     * on their own.
     */
    private String it, en, fr;

    /**
     * Built during field initialisation on the main thread, so runnables that the refresh thread
     * posts to it run on the main thread, where the map is used.
     */
    Handler mHandler = new Handler();
    // The refresh thread, which onDestroy stops
    private Thread refreshThread;
    // What each fetch drew last, taken off the map when that fetch draws again
    private ArrayList<Marker> timerMarkers = new ArrayList<Marker>();
    /**
     * timerMarkers belongs to GetTunnelInfo and eventMarkers to GetTunnelInfoSecond.
     */
    private ArrayList<Marker> eventMarkers = new ArrayList<Marker>();
    /**
     * Holds only the width-8 line from GetTunnelInfoThird. The width-5 line from addLines is never
     * stored, so it stays on the map under each new one.
     */
    private Polyline stateLine;


    /**
     * The map is set up before the lists are created. The first fetches run here at once instead
     * of waiting for the refresh thread's first ten-second sleep.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);

        imageFrame = (ImageView) findViewById(R.id.imgFrame);

        // A language that was never saved may come back null, and equalsIgnoreCase then throws, so
        // the catch leaves the banner unset. EN is tested first, so when several are saved EN
        // wins, then FR, then IT.
        try {
            it = BMSPrefs.getString(getApplicationContext(), "IT");
            en = BMSPrefs.getString(getApplicationContext(), "EN");
            fr = BMSPrefs.getString(getApplicationContext(), "FR");

            if (en.equalsIgnoreCase("EN")) {
                imageFrame.setBackgroundResource(R.drawable.bar_en);
            } else if (fr.equalsIgnoreCase("FR")) {
                imageFrame.setBackgroundResource(R.drawable.bar_fr);
            } else if (it.equalsIgnoreCase("IT")) {
                imageFrame.setBackgroundResource(R.drawable.bar_it);
            }
        } catch (Exception e) {

        }

        // Refresh the map data every 10 seconds, until onDestroy interrupts the thread
        refreshThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Each pass sleeps before posting, so refreshes begin ten seconds after onCreate
                // and then repeat about every ten seconds.
                while (true) {
                    try {
                        Thread.sleep(10000);
                        // The map and AsyncTask.execute are used from the main thread, so the work
                        // is posted to mHandler rather than run on this thread.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {

                                // Retries the map setup in case getMap returned null before. Once
                                // googleMap is set this returns at once.
                                setUpMapIfNeeded();
                                new GetTunnelInfo().execute();
                                new GetTunnelInfoSecond().execute();
                                new GetTunnelInfoThird().execute();

                            }
                        });
                    } catch (InterruptedException e) {
                        // An interrupt from onDestroy that arrives during the sleep throws here.
                        // One that arrives between sleeps leaves the interrupted flag set, so the
                        // next sleep throws at once.
                        return;
                    } catch (Exception e) {
                    }
                }
            }
        });
        // Started before the map and lists are set up. Its first post comes only after the sleep,
        // when onCreate has already finished.
        refreshThread.start();
        setUpMapIfNeeded();
        waitingTimeList = new ArrayList<Gei_temps_traffic>();
        traficModelArrayList = new ArrayList<TraficModel>();
        emTraficModelArrayList = new ArrayList<EmTraficModel>();
        new GetTunnelInfo().execute();
        new GetTunnelInfoSecond().execute();
        new GetTunnelInfoThird().execute();

        if (googleMap != null) googleMap.getMaxZoomLevel();

    }

    /**
     * One-time map setup: the first tunnel line, two regulation-area markers, two video markers,
     * the camera and the info window adapter. If getMap still gives null, the next refresh tries
     * again.
     */
    @SuppressWarnings("ResourceType")
    private void setUpMapIfNeeded() {
        // Do a null check to confirm that we have not already instantiated the
        // map.
        if (googleMap == null) {
            // Try to obtain the map from the MapFragment.
            googleMap = ((MapFragment) getFragmentManager().findFragmentById(
                    R.id.map)).getMap();
            // Check if we were successful in obtaining the map.
            if (googleMap != null) {

                googleMap.getUiSettings().setZoomControlsEnabled(true);

                // On the call from onCreate the lists do not exist yet, so addLines takes its
                // catch branch and draws the line green.
                addLines();

                // The markers added here are never stored, so refreshes leave them in place.
                markerOptions.position(ItlyMarker);
                markerOptions.icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.breakdown));
                markerOptions.title("ItalyM");
                googleMap.addMarker(markerOptions);

                // Zoom 11 around CameraCentre, which lies between the two tunnel ends.
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                        CameraCentre, 11));

                markerOptions.position(FranceMarker);
                markerOptions.icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.breakdown));
                markerOptions.title("FranceM");
                googleMap.addMarker(markerOptions);

                // This anchor stays on markerOptions, so ItalyVid, added next without its own
                // anchor, uses it as well.
                markerOptions.position(FranceVideo).anchor(1.1f, 0.2f);
                markerOptions.icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.cam));
                markerOptions.title("FranceVid");
                googleMap.addMarker(markerOptions);

                markerOptions.position(ItalyVideo);
                markerOptions.icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.cam));
                markerOptions.title("ItalyVid");
                googleMap.addMarker(markerOptions);

                // The marker title picks the branch below. A marker whose title matches none of
                // them shows the inflated layout with nothing set.
                googleMap
                        .setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

                            @Override
                            public View getInfoWindow(Marker marker) {
                                // Returning null keeps the map's default window frame and makes
                                // the map call getInfoContents for the body.
                                return null;
                            }

                            @Override
                            public View getInfoContents(Marker marker) {
                                // A fresh view is inflated each time a window opens, so it shows
                                // the lists as they are at that moment.
                                View vm = getLayoutInflater().inflate(
                                        R.layout.info_window_layout, null);

                                marker.getPosition();
                                TextView tvTitle = (TextView) vm
                                        .findViewById(R.id.txtadd);
                                TextView tvDetail = (TextView) vm
                                        .findViewById(R.id.txtpin);
                                TextView tvpoint = (TextView) vm
                                        .findViewById(R.id.txtpoint);

                                // Italy is the event marker from GetTunnelInfoSecond and shows
                                // event entry 0. When the list is empty, get throws and the catch
                                // leaves the texts unset.
                                if (marker.getTitle().equals("Italy")) {
                                    try {
                                        tvTitle.setText(emTraficModelArrayList
                                                .get(0).getHorodate());
                                        tvDetail.setText(emTraficModelArrayList
                                                .get(0).getNewLigne());

                                    } catch (Exception e) {

                                    }
                                } else if (marker.getTitle().equals("France")) {
                                    try {
                                        tvTitle.setText("Péage Tunnel du Mont Blanc – France");
                                        // Toll markers show state and time from waitingTimeList
                                        // index 2. This is the same entry that sets the timer
                                        // colour in GetTunnelInfo.
                                        tvDetail.setText(waitingTimeList.get(2)
                                                .getEtat());
                                        tvpoint.setText(waitingTimeList.get(2)
                                                .getTemps());
                                    } catch (Exception e) {

                                    }

                                } else if (marker.getTitle().equals("France1")) {
                                    // France1, the second event marker, shows event entry 1 the
                                    // same way.
                                    try {
                                        tvTitle.setText(emTraficModelArrayList
                                                .get(1).getHorodate());
                                        tvDetail.setText(emTraficModelArrayList
                                                .get(1).getNewLigne());

                                    } catch (Exception e) {

                                    }
                                } else if (marker.getTitle().equals("Italy1")) {
                                    // Italy1 is a timer marker and shows the same waitingTimeList
                                    // entry as the France toll marker.
                                    try {

                                        tvTitle.setText("Péage Tunnel du Mont Blanc – Italie");
                                        tvDetail.setText(waitingTimeList.get(2)
                                                .getEtat());
                                        tvpoint.setText(waitingTimeList.get(2)
                                                .getTemps());
                                    } catch (Exception e) {

                                    }

                                } else if (marker.getTitle().equals("France1")) {
                                    try {
                                        tvTitle.setText("Péage Tunnel du Mont Blanc – France");
                                        tvDetail.setText(waitingTimeList.get(2)
                                                .getEtat());
                                        tvpoint.setText(waitingTimeList.get(2)
                                                .getTemps());
                                    } catch (Exception e) {

                                    }

                                } else if (marker.getTitle().equals("ItalyM")) {
                                    try {
                                        // Regulation-area markers both read waitingTimeList
                                        // index 0.
                                        tvTitle.setText("Aire de Régulation PL d'Aoste");
                                        tvDetail.setText(waitingTimeList.get(0)
                                                .getEtat());
                                        tvpoint.setText(waitingTimeList.get(0)
                                                .getTemps());
                                    } catch (Exception e) {

                                    }

                                } else if (marker.getTitle().equals("FranceM")) {
                                    try {
                                        tvTitle.setText("Aire de Régulation PL du Fayet");
                                        tvDetail.setText(waitingTimeList.get(0)
                                                .getEtat());
                                        tvpoint.setText(waitingTimeList.get(0)
                                                .getTemps());
                                    } catch (Exception e) {

                                    }
                                } else if (marker.getTitle().equals("FranceVid")) {
                                    // Opening a video marker's window also starts PlayVideo,
                                    // passing the clip address under VideoPath. The window itself
                                    // shows that address in blue.
                                    tvTitle.setText("");
                                    tvDetail.setText("http://www.roadinfo.example/geietmb/videoweb/pedaggiofr1.mp4");
                                    tvDetail.setTextColor(Color.BLUE);
                                    tvDetail.setClickable(true);
                                    tvDetail.setLinksClickable(true);

                                    Intent intent = new Intent(
                                            getApplicationContext(),
                                            PlayVideo.class);
                                    intent.putExtra("VideoPath",
                                            "http://www.roadinfo.example/geietmb/videoweb/pedaggiofr1.mp4");
                                    startActivity(intent);

                                } else if (marker.getTitle().equals("ItalyVid")) {
                                    tvTitle.setText("");
                                    tvDetail.setText("http://www.roadinfo.example/geietmb/videoweb/pedaggioit1.mp4");

                                    tvDetail.setTextColor(Color.BLUE);
                                    tvDetail.setClickable(true);
                                    tvDetail.setLinksClickable(true);

                                    Intent intent = new Intent(
                                            getApplicationContext(),
                                            PlayVideo.class);
                                    intent.putExtra("VideoPath",
                                            "http://www.roadinfo.example/geietmb/videoweb/pedaggioit1.mp4");
                                    startActivity(intent);


                                }

                                return vm;

                            }
                        });

            }
        }
    }

    /**
     * Draws the first tunnel line at width 5: green when traffic entry 5 has the state fluide,
     * ignoring case, and black for any other state. When entry 5 can't be read, because the list
     * is null or has fewer than six entries, the catch draws the line green.
     */
    private void addLines() {
        try {
            traficModelArrayList.get(5).getEtat();

            if (traficModelArrayList.get(5).getEtat()
                    .equalsIgnoreCase("fluide")) {
                googleMap
                        .addPolyline(new PolylineOptions()
                                .add(FranceTunnel, ItalyTunnel, ItalyTunnel)
                                .width(5).color(Color.GREEN).geodesic(true));
            } else {
                googleMap
                        .addPolyline(new PolylineOptions()
                                .add(FranceTunnel, ItalyTunnel, ItalyTunnel)
                                .width(5).color(Color.BLACK).geodesic(true));
            }

        } catch (Exception e) {
            googleMap
                    .addPolyline(new PolylineOptions()
                            .add(FranceTunnel, ItalyTunnel, ItalyTunnel)
                            .width(5).color(Color.GREEN).geodesic(true));
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the refresh, and a refresh already posted.
        refreshThread.interrupt();
        // Passing null removes every pending callback and message on this handler, not only the
        // refresh.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Fetches the traffic state feed into traficModelArrayList and redraws the width-8 tunnel line
     * from entry 5.
     */
    class GetTunnelInfoThird extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(getApplicationContext());
            dialog.setMessage("Please wait......");
            dialog.isShowing();

        }

        @Override
        protected String doInBackground(String... params) {
            // Each fetch empties its list on the thread that fills it.
            traficModelArrayList.clear();

            try {

                // Preferences are tested in EN, FR, IT order. "EN".equals accepts a null
                // preference without throwing, unlike the test in onCreate.
                if ("EN".equals(BMSPrefs
                        .getString(getApplicationContext(), "EN"))) {
                    mainUrl = "http://m.roadinfo.example/Traffic/GEI_ETAT_TRAFFIC/en";
                } else if ("FR".equals(BMSPrefs.getString(getApplicationContext(),
                        "FR"))) {
                    mainUrl = "http://m.roadinfo.example/Traffic/GEI_ETAT_TRAFFIC/fr";
                } else if ("IT".equals(BMSPrefs.getString(getApplicationContext(),
                        "IT"))) {
                    mainUrl = "http://m.roadinfo.example/Traffic/GEI_ETAT_TRAFFIC/it";
                }
            } catch (Exception e) {

            }
            // Blocking network call on the task's worker thread. A response that is not a JSON
            // object throws JSONException below, which is caught, and the list stays empty.
            String data = networkUtils.getJSON(mainUrl);


            JSONArray jsonArray = null;
            try {
                // Expected shape: an EtatTrafic object holding a Troncon array whose entries each
                // carry Id and Etat strings.
                jsonArray = new JSONObject(data).getJSONObject("EtatTrafic")
                        .getJSONArray("Troncon");


                for (int i = 0; i <= jsonArray.length(); i++) {
                    // An entry missing Id or Etat is dropped and the loop goes on, so every later
                    // entry moves down one index and fixed indexes point at different entries.
                    try {

                        JSONObject job = jsonArray.getJSONObject(i);

                        idstra = job.getString("Id");
                        tunneldestra = job.getString("Etat");

                        TraficModel traficModel = new TraficModel();
                        traficModel.setId(idstra);
                        traficModel.setEtat(tunneldestra);
                        traficModelArrayList.add(traficModel);


                    } catch (Exception e) {

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();

            }

            // The raw response only passes through to onPostExecute, which works from the list
            // instead.
            return data;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The old line is removed even when no new one is drawn, so an unreadable entry 5
            // leaves no width-8 line until a later refresh succeeds.
            if (stateLine != null) stateLine.remove();
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            try {
                // Example: entry 5 with Etat "FLUIDE" draws green, any other value draws black,
                // and fewer than six entries makes get throw, so nothing is drawn.
                if (traficModelArrayList.get(5).getEtat()
                        .equalsIgnoreCase("fluide")) {
                    stateLine = googleMap
                            .addPolyline(new PolylineOptions()
                                    .add(FranceTunnel, ItalyTunnel, ItalyTunnel)
                                    .width(8).color(Color.GREEN).geodesic(true));
                } else {
                    stateLine = googleMap
                            .addPolyline(new PolylineOptions()
                                    .add(FranceTunnel, ItalyTunnel, ItalyTunnel)
                                    .width(8).color(Color.BLACK).geodesic(true));
                }
            } catch (Exception e) {
            }
        }
    }


    /**
     * Fetches the traffic event feed into emTraficModelArrayList and adds up to two event markers:
     * France1 for entry 1 and Italy for entry 0.
     */
    class GetTunnelInfoSecond extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {
            emTraficModelArrayList.clear();

            try {

                if ("EN".equals(BMSPrefs
                        .getString(getApplicationContext(), "EN"))) {
                    mainUrl = "http://m.roadinfo.example/Traffic/GEI_EVT_TRAFFIC/en";
                } else if ("FR".equals(BMSPrefs.getString(getApplicationContext(),
                        "FR"))) {
                    mainUrl = "http://m.roadinfo.example/Traffic/GEI_EVT_TRAFFIC/fr";
                } else if ("IT".equals(BMSPrefs.getString(getApplicationContext(),
                        "IT"))) {
                    mainUrl = "http://m.roadinfo.example/Traffic/GEI_EVT_TRAFFIC/it";
                }
            } catch (Exception e) {

            }

            String data = networkUtils.getJSON(
                    mainUrl);

            JSONArray jsonArray = null;
            try {
                // Expected shape: an EvenementTrafic object holding an Evenement array. Each entry
                // needs a Synthese object with NewLigne, plus a Horodate string.
                jsonArray = new JSONObject(data)
                        .getJSONObject("EvenementTrafic").getJSONArray(
                                "Evenement");


                for (int i = 0; i <= jsonArray.length(); i++) {
                    // An entry missing any of those keys is skipped, so entries 0 and 1 are the
                    // first two that parse.
                    try {

                        JSONObject job = jsonArray.getJSONObject(i);
                        JSONObject synthese = job.getJSONObject("Synthese");
                        String newlig = synthese.getString("NewLigne");
                        String henodate = job.getString("Horodate");

                        EmTraficModel emTraficModel = new EmTraficModel();
                        emTraficModel.setNewLigne(newlig);
                        emTraficModel.setHorodate(henodate);
                        emTraficModelArrayList.add(emTraficModel);

                    } catch (Exception e) {

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();

            }

            return data;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Old event markers come off first, so an empty list leaves no event markers on the
            // map.
            for (Marker marker : eventMarkers) marker.remove();
            eventMarkers.clear();
            try {
                // France1 is added only when entry 1 exists and its values can be read. With a
                // single event, get throws and only the Italy marker below can follow.
                if (!emTraficModelArrayList.get(1).getNewLigne()
                        .equalsIgnoreCase(null)
                        && emTraficModelArrayList.get(1).getHorodate() != null) {

                    markerOptions.position(FranceTunnel1).anchor(2.0f, 1.2f);
                    markerOptions.title("France1");
                    markerOptions.icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.error));
                    eventMarkers.add(googleMap.addMarker(markerOptions));
                }
            } catch (Exception e) {

            }

            try {
                if (!emTraficModelArrayList.get(0).getHorodate()
                        .equalsIgnoreCase(null)
                        && emTraficModelArrayList.get(0).getNewLigne()
                        .equalsIgnoreCase(null)) {
                }

                // Reached whenever entry 0 can be read. This marker sets no anchor, so it takes
                // whatever markerOptions last held: 2.0, 1.2 when France1 was just added,
                // otherwise the anchor from whichever marker was added before it.
                markerOptions.position(ItalyTunnel2);
                markerOptions.title("Italy");
                markerOptions.icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.error));
                eventMarkers.add(googleMap.addMarker(markerOptions));
            } catch (Exception e) {

            }

        }

    }

    /**
     * Fetches the waiting-time feed into waitingTimeList and adds two timer markers coloured from
     * the Temps of entry 2.
     */
    class GetTunnelInfo extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            waitingTimeList.clear();
            try {

                if ("EN".equals(BMSPrefs
                        .getString(getApplicationContext(), "EN"))) {
                    mainUrl = "http://m.roadinfo.example/Traffic/GEI_temps_TRAFFIC/en";
                } else if ("FR".equals(BMSPrefs.getString(getApplicationContext(),
                        "FR"))) {
                    mainUrl = "http://m.roadinfo.example/Traffic/GEI_temps_TRAFFIC/fr";
                } else if ("IT".equals(BMSPrefs.getString(getApplicationContext(),
                        "IT"))) {
                    mainUrl = "http://m.roadinfo.example/Traffic/GEI_temps_TRAFFIC/it";
                }
            } catch (Exception e) {

            }
            String data = networkUtils.getJSON(mainUrl);

            JSONArray jsonArray = null;
            try {
                JSONObject jsonObject = new JSONObject(data);
                // getJSONObject throws when the key is absent. A response without an "xml" object
                // therefore jumps to the catch and leaves waitingTimeList unfilled.
                jsonObject.getJSONObject("xml");
                // Expected shape: an Equipements object holding an Equipement array whose entries
                // carry Id, Etat and Temps strings.
                jsonArray = jsonObject.getJSONObject("Equipements")
                        .getJSONArray("Equipement");


                for (int i = 0; i <= jsonArray.length(); i++) {
                    // Entries missing a key are dropped and later ones move down. The toll markers
                    // read index 2 and the regulation markers index 0 of what remains.
                    try {
                        JSONObject job = jsonArray.getJSONObject(i);

                        ids = job.getString("Id");
                        tunneldes = job.getString("Etat");
                        tunnelTems = job.getString("Temps");

                        Gei_temps_traffic gei_temps_traffic = new Gei_temps_traffic();
                        gei_temps_traffic.setId(ids);
                        gei_temps_traffic.setEtat(tunneldes);
                        gei_temps_traffic.setTemps(tunnelTems);
                        waitingTimeList.add(gei_temps_traffic);
                    } catch (Exception e) {

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();

            }

            return data;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Old timer markers go first, so a Temps that can't be parsed leaves no timer markers
            // until a later refresh.
            for (Marker marker : timerMarkers) marker.remove();
            timerMarkers.clear();
            try {
                String[] splittime;
                String temsplt = String.valueOf(waitingTimeList.get(2).getTemps());
                // Temps is read as hours, then "h", then minutes, so "1h15" splits into 1 and 15.
                // A value with nothing after the "h", such as "2h", has no second part. Then
                // splittime[1] throws and the catch adds nothing.
                splittime = temsplt.split("h");
                // Limits: h is 1 hour, h1 is 2 hours and mi1 is 30 minutes.
                int h = 1, h1 = 2;
                int mi1 = 30;

                String hour1 = splittime[0];//hour
                String min1 = splittime[1];//min
                int timehr1 = Integer.parseInt(hour1);
                int timemin1 = Integer.parseInt(min1);

                // Hours decide first: 2 or more is black, exactly 1 is red, and 0 with 30 or more
                // minutes is yellow. Everything else is green. Example: "0h45" gives 0 and 45,
                // fails the first two tests and passes the third, so both timers are yellow.
                if (timehr1 >= h1) {
                    // Only the France marker sets the anchor. Italy1 inherits it from
                    // markerOptions.
                    markerOptions.position(FranceTunnel2).anchor(0.2f, 1.3f);
                    markerOptions.title("France");
                    markerOptions.icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.timer_black));
                    timerMarkers.add(googleMap.addMarker(markerOptions));

                    markerOptions.position(ItalyTunnel1);
                    markerOptions.title("Italy1");
                    markerOptions.icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.timer_black));
                    timerMarkers.add(googleMap.addMarker(markerOptions));
                } else if (timehr1 >= h && timehr1 < h1) {
                    markerOptions.position(FranceTunnel2).anchor(0.2f, 1.3f);
                    markerOptions.title("France");
                    markerOptions.icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.timer_red));
                    timerMarkers.add(googleMap.addMarker(markerOptions));

                    markerOptions.position(ItalyTunnel1);
                    markerOptions.title("Italy1");
                    markerOptions.icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.timer_red));
                    timerMarkers.add(googleMap.addMarker(markerOptions));

                } else if (timemin1 >= mi1 && timehr1 < h) {
                    markerOptions.position(FranceTunnel2).anchor(0.2f, 1.3f);
                    markerOptions.title("France");
                    markerOptions.icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.timer_yellow));
                    timerMarkers.add(googleMap.addMarker(markerOptions));

                    markerOptions.position(ItalyTunnel1);
                    markerOptions.title("Italy1");
                    markerOptions.icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.timer_yellow));
                    timerMarkers.add(googleMap.addMarker(markerOptions));

                } else {
                    // Reached by hours below 1 with minutes under 30, such as "0h10", which gives
                    // green timers.
                    markerOptions.position(FranceTunnel2).anchor(0.2f, 1.3f);
                    markerOptions.title("France");
                    markerOptions.icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.timer_green));
                    timerMarkers.add(googleMap.addMarker(markerOptions));

                    markerOptions.position(ItalyTunnel1);
                    markerOptions.title("Italy1");
                    markerOptions.icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.timer_green));
                    timerMarkers.add(googleMap.addMarker(markerOptions));
                }
            } catch (Exception e) {

            }
        }
    }
}
