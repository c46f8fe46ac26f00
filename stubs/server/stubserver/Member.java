/*
 * Part of the stand-in for the app's backend server (stubs/server): one member as the server keeps it
 * in memory. Every field is what the app sent; nothing is made up.
 */
package stubserver;

import java.time.LocalDate;
import java.time.Period;

public class Member {
    public String id;
    public String phone;
    public String password;
    public String sex;              // "male" | "female"
    public String isvip = "0";      // "0" | "1" | "2"
    public long vipTime;            // VIP expiry, unix seconds (0 = none)
    public String oneself = "0";    // identity verification: "0" none, "3" under review, "1" passed, "2" failed
    public String aboutStatus = "0";
    public String biunique = "0";
    public String andType = "0";

    /** The first profile (basesetting); profileFilled turns true once it was sent. */
    public boolean profileFilled;
    public String nickname = "";
    public String birthday = "";    // yyyy-MM-dd
    public String height = "";
    public String weight = "";
    public String province = "";
    public String city = "";
    public String weixin = "";
    public String salary = "";
    public String bra = "";
    public String bwhBust = "";
    public String bwhWaist = "";
    public String bwhHips = "";

    /**
     * The profile the member edits (Profile.java: infosetting, introsetting, newmemberinfoedit), by the
     * name of memberinfo's field ("company", "hobby", "intro", "about_love", "make_vow", ...); a field
     * never sent is absent.
     */
    public final java.util.Map<String, String> profile = new java.util.HashMap<String, String>();

    /** Avatar paths on this server ("/upload/<name>.jpg"), "" until one was uploaded. */
    public String faceL = "";
    public String faceM = "";
    public String faceS = "";

    /** Account (Account.java): cash balance in yuan, gold coins, charm, heroic (coins spent on gifts), cash and coins withdrawn so far. */
    public java.math.BigDecimal cash = java.math.BigDecimal.ZERO;
    public long gold;
    public long charm;
    public long heroic;
    public java.math.BigDecimal withdrawn = java.math.BigDecimal.ZERO;

    /**
     * Home (Home.java) keeps these as the answers of other areas' endpoints pass by: the member pages
     * this member looked at (memberinfo), oldest first, each {member id, unix seconds}; the ids of the
     * members this one collected (memberCollection), oldest first; the last log-in (unix seconds, 0 =
     * never; StubServer's login sets it); and the last Baidu coordinate the app sent (setmembercoordinate;
     * null = none).
     */
    public final java.util.List<String[]> looked = new java.util.ArrayList<String[]>();
    public final java.util.List<String> collected = new java.util.ArrayList<String>();
    public long loginTime;
    public Double latBaidu;
    public Double lngBaidu;

    /** Whole years from the birthday to today, "" when the birthday is not a yyyy-MM-dd date. */
    public String age() {
        try {
            return String.valueOf(Period.between(LocalDate.parse(birthday), LocalDate.now()).getYears());
        } catch (RuntimeException e) {
            return "";
        }
    }
}
