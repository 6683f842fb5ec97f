/*
 * Holds the fixed web addresses for the app's information pages, one string constant per page and
 * language. The constants come in groups of three, and the name suffix EN, FR or IT marks the
 * language of each one. Nothing here holds state or logic, so choosing the variant for the current
 * language is left to whoever reads these constants.
 */
package execute.devved.tunnelmontblanc.Config;

public class ConfigClass {
    /**
     * In this group and most others, the language code is the last path segment and repeats the
     * constant's suffix.
     */
    public  static final String PrivacyPolicyEN = "http://m.traffic-info.example/traffic/GetPrivacyPolicy/EN";
    public  static final String PrivacyPolicyIT = "http://m.traffic-info.example/traffic/GetPrivacyPolicy/IT";
    public  static final String PrivacyPolicyFR = "http://m.traffic-info.example/traffic/GetPrivacyPolicy/FR";
    public  static final String TrafficRulesEN = "http://m.traffic-info.example/traffic/GETTrafficRules/EN";
    public  static final String TrafficRulesIT = "http://m.traffic-info.example/traffic/GETTrafficRules/IT";
    public  static final String TrafficRulesFR= "http://m.traffic-info.example/traffic/GETTrafficRules/FR";
    /**
     * The constant names use Cast while the path says GetTrafficForecast, so searching by one will
     * not find the other.
     */
    public  static final String CastEN= "http://m.traffic-info.example/traffic/GetTrafficForecast/EN";
    public  static final String CastIT= "http://m.traffic-info.example/traffic/GetTrafficForecast/IT";
    public  static final String CastFR= "http://m.traffic-info.example/traffic/GetTrafficForecast/FR";
    public  static final String AboutusEN= "http://m.traffic-info.example/traffic/GetAboutUs/EN";
    public  static final String AboutusFR= "http://m.traffic-info.example/traffic/GetAboutUs/FR";
    public  static final String AboutusIT= "http://m.traffic-info.example/traffic/GetAboutUs/IT";
    /**
     * The constant name spells Programmed with two m's but the path spells GetProgramedClosure
     * with one, under a capitalised Traffic segment.
     */
    public  static final String GetProgrammedEN= "http://m.traffic-info.example/Traffic/GetProgramedClosure/EN";
    public  static final String GetProgrammedFR= "http://m.traffic-info.example/Traffic/GetProgramedClosure/FR";
    public  static final String GetProgrammedIT= "http://m.traffic-info.example/Traffic/GetProgramedClosure/IT";

    /**
     * Unlike the other groups, these use https and put no language code at the end: FR and IT add
     * a language folder before ContactUsAPI, while EN has none.
     */
    public  static final String ContactUSEN= "https://m.traffic-info.example/Home/ContactUsAPI";
    public  static final String ContactUSFR= "https://m.traffic-info.example/Home/FR/ContactUsAPI";
    public  static final String ContactUSIT= "https://m.traffic-info.example/Home/IT/ContactUsAPI";
    public  static final String TollsEN= "http://m.traffic-info.example/traffic/GetTolls/EN";
    public  static final String TollsFR= "http://m.traffic-info.example/traffic/GetTolls/FR";
    public  static final String TollsIT= "http://m.traffic-info.example/traffic/GetTolls/IT";
    public  static final String RegulatorAreaEN= "http://m.traffic-info.example/traffic/GetRegulatoryAreas/EN";
    public  static final String RegulatorAreaFR= "http://m.traffic-info.example/traffic/GetRegulatoryAreas/FR";
    public  static final String RegulatorAreaIT= "http://m.traffic-info.example/traffic/GetRegulatoryAreas/IT";
    public  static final String FaqEN= "http://m.traffic-info.example/traffic/GetFAQ/EN";
    public  static final String FaqFR= "http://m.traffic-info.example/traffic/GetFAQ/FR";
    public  static final String FaqIT= "http://m.traffic-info.example/traffic/GetFAQ/IT";
    /**
     * These three groups end in a lower-case language code, where the groups above use upper case.
     */
    public  static final String GEI_ETAT_TRAFFICEN="http://m.traffic-info.example/Traffic/GEI_ETAT_TRAFFIC/en";
    public  static final String GEI_ETAT_TRAFFICFR="http://m.traffic-info.example/Traffic/GEI_ETAT_TRAFFIC/fr";
    public  static final String GEI_ETAT_TRAFFICIT="http://m.traffic-info.example/Traffic/GEI_ETAT_TRAFFIC/it";
    /**
     * The constant name is lower case while its path segment keeps the mixed-case
     * GEI_temps_TRAFFIC.
     */
    public  static final String gei_temps_trafficEN="http://m.traffic-info.example/Traffic/GEI_temps_TRAFFIC/en";
    public  static final String gei_temps_trafficFR="http://m.traffic-info.example/Traffic/GEI_temps_TRAFFIC/fr";
    public  static final String gei_temps_trafficIT="http://m.traffic-info.example/Traffic/GEI_temps_TRAFFIC/it";

    public  static final String GEI_EVT_TRAFFICEN="http://m.traffic-info.example/Traffic/GEI_EVT_TRAFFIC/en";
    public  static final String GEI_EVT_TRAFFICFR="http://m.traffic-info.example/Traffic/GEI_EVT_TRAFFIC/fr";
    public  static final String GEI_EVT_TRAFFICIT="http://m.traffic-info.example/Traffic/GEI_EVT_TRAFFIC/it";
    }
