/*
 * Scores a loan applicant's VPN use from rules stored in the local database and from the device's
 * live network state. vpnModel() loads every component, variable and value through DatabaseHelper.
 * For components whose name contains "Life Habits", it records up to six value names, scores and,
 * under flag "1", numeric bounds of each "VPN Connection" variable in numbered locals. It then
 * asks ConnectivityManager whether any network carries VPN transport and turns that into "Yes" or
 * "No". It returns the score of the first or second recorded value whose name that answer
 * contains, or 0. Each call opens a fresh DatabaseHelper from the constructor's Context.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.scoring_model;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.util.Log;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.entity.Component;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.entity.Value;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.entity.Variable;

import java.util.List;

public class VpnModel {
    /**
     * Replaced by a new helper at the start of every vpnModel() call, so it only ever refers to
     * the helper of the most recent call.
     */
    public DatabaseHelper db;
    public int musicCount=0;
    /**
     * Serves two uses: opening the database, and reaching the connectivity service through its
     * application context. It must be set by the constructor before vpnModel() runs.
     */
    public Context context;

    public VpnModel(Context context) {
        this.context=context;
    }

    /**
     * Returns the score as a boxed Integer, which is 0 when no recorded value name matches the VPN
     * answer. Parsing errors in the database part, such as non-integer min, max or score text,
     * propagate to the caller, because only the connectivity lookup is inside a try.
     */
    public Integer vpnModel(){
        int score = 0;
        db = new DatabaseHelper(context);
        // Slots numbered 1 to 6 hold the current variable's values in the order valueList returns
        // them. The slots that are read after the loops, and the flag, start at null so they are
        // definitely assigned even when no matching variable exists.
        String compName, varName, valName1=null, valName2=null, valName3, valName4, valName5=null, valName6=null, valScore1=null, valScore2=null,
                valScore3, valScore4, valScore5, valScore6, varScoreFlag = null;
        // All three tables are read fully into memory once per call. The nested loops below join
        // them by id rather than querying per variable.
        List<Component> componentList = db.getAllComponents();
        List<Variable> variableList = db.getAllVariables();
        List<Value> valueList = db.getAllValues();
        int compID;
        // valCount runs across variables and is only reset when the last value of a variable is reached
        int varID, valCount=0;

        // Components are visited in the order getAllComponents returns them. A later matching
        // variable overwrites the shared slots, so the last VPN variable processed supplies the
        // names and scores used for the result.
        for(Component com : componentList){
            compID = com.get_id();
            compName = com.get_name();
            // This is a substring match, so any component whose name includes "Life Habits"
            // qualifies, and every such component is processed.
            boolean compNameEquals = compName.contains("Life Habits");
            if(compNameEquals){
                Log.d("bankDepositModel", "compNameEquals: "+compName);
                for(Variable var : variableList){
                    // Variables are tied to their component by component id, and the whole
                    // variable list is scanned again for each matching component.
                    if(compID == var.get_component_id()){
                        varID = var.get_id();
                        varName = var.get_name();
                        // valTotal counts the current variable's values so the loops below can
                        // tell which value is the last. Example: a variable with the values Yes
                        // and No gives valTotal 2.
                        int valTotal = 0;
                        for(Value val : valueList) {
                            if (varID == val.get_value_variable_id()) {
                                // Each matching value overwrites the flag, so the flag of the
                                // variable's last value picks the branch below.
                                varScoreFlag = val.get_flag();
                                ++valTotal;
                            }
                        }
                        //flag == 0
                        if(varScoreFlag.contains("0")){
                            for(Value val : valueList) {
                                if (varID == val.get_value_variable_id()) {
                                    // The name test sits inside the value loop, so values of other
                                    // variables under the component never change valCount.
                                    if(varName.contains("VPN Connection")){
                                        ++valCount;
                                        Log.d("bankDepositModel", "valScoreFlag: " + varScoreFlag);
                                        Log.d("bankDepositModel", "flag value: " + valCount);
                                        Log.d("bankDepositModel", "varID: " + varID);
                                        Log.d("bankDepositModel", "varName: " + varName);
                                        // Trace for the values Yes then No, with valTotal 2. The
                                        // first value makes valCount 1 and fills slot 1. The
                                        // second makes it 2, fills slot 2, matches valTotal,
                                        // resets valCount to 0 and leaves the loop.
                                        if(valCount == 1){
                                            valName1 = val.get_value_name();
                                            valScore1 = val.get_value_score();
                                            // A variable with a single value ends here: slot 1 is
                                            // filled and the counter is reset for the next
                                            // variable.
                                            if(valCount == valTotal) {
                                                valCount = 0;
                                                break;
                                            }
                                            else
                                                Log.d("bankDepositModel", "valName1: "+valName1+" valScore1: "+valScore1);
                                        }if(valCount == 2){
                                        valName2 = val.get_value_name();
                                        valScore2 = val.get_value_score();
                                        if(valCount == valTotal) {
                                            valCount = 0;
                                            break;
                                        }
                                        else
                                            Log.d("bankDepositModel", "valName2: "+valName2+" valScore2: "+valScore2);
                                    }if(valCount == 3){
                                        valName3 = val.get_value_name();
                                        valScore3 = val.get_value_score();
                                        Log.d("bankDepositModel", "valName3: "+valName3+" valScore3: "+valScore3);
                                        if(valCount == valTotal) {
                                            valCount = 0;
                                            break;
                                        }
                                    }if(valCount == 4){
                                        valName4 = val.get_value_name();
                                        valScore4 = val.get_value_score();
                                        Log.d("bankDepositModel", "valName4: "+valName4+" valScore4: "+valScore4);
                                        if(valCount == valTotal) {
                                            valCount = 0;
                                            break;
                                        }
                                    }if(valCount == 5){
                                            valName5 = val.get_value_name();
                                        valScore5 = val.get_value_score();
                                        Log.d("bankDepositModel", "valName5: "+valName5+" valScore5: "+valScore5);
                                        if(valCount == valTotal) {
                                            valCount = 0;
                                            break;
                                        }
                                        }if(valCount == 6){
                                            valName6 = val.get_value_name();
                                            valScore6 = val.get_value_score();
                                            Log.d("bankDepositModel", "valName6: "+valName6+" valScore6: "+valScore6);
                                            if(valCount == valTotal) {
                                                valCount = 0;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }

                            //flag == 1
                        }else if(varScoreFlag.contains("1")) {
                            // The lower bounds and the first two upper bounds start at 0. Upper
                            // bounds 3 to 6 are assigned in both arms of their own if before they
                            // are logged.
                            int entered_flag1 = 0, entered_flag2 = 0, entered_flag3 = 0, entered_flag4 = 0, entered_flag5 = 0,
                                    entered_flag6 = 0, upperSlab1=0, upperSlab2=0,
                                    upperSlab3, upperSlab4, upperSlab5, upperSlab6;
                            for (Value val : valueList) {
                                if (varID == val.get_value_variable_id()) {
                                    if (varName.contains("VPN Connection")) {
                                        ++valCount;
                                        Log.d("bankDepositModel1", "valScoreFlag: " + varScoreFlag);
                                        Log.d("bankDepositModel1", "flag value: " + valCount);
                                        Log.d("bankDepositModel1", "varID: " + varID);
                                        Log.d("bankDepositModel1", "varName: " + varName);
                                        Log.d("bankDepositModel1", "checking flag");
                                        if (valCount == 1) {
                                            Log.d("bankDepositModel1", " entered flag1");
                                            // Integer.parseInt requires the stored min to be plain
                                            // integer text; anything else throws
                                            // NumberFormatException out of vpnModel().
                                            entered_flag1 = Integer.parseInt((val.get_min_value()));
                                            Log.d("bankDepositModel1", String.valueOf(entered_flag1));
                                            int val_lessVal = entered_flag1;
                                            Log.d("bankDepositModel1", "val" + val_lessVal);
                                            Log.d("bankDepositModel1", "MaxVal" + valTotal);
                                            String maxValue = val.get_max_value();
                                            Log.d("bankDepositModel1", String.valueOf(maxValue));
                                            // A max whose text contains "null" becomes -1, so a
                                            // slab with no stored upper bound still yields an int.
                                            // This check must come before parsing, because parsing
                                            // that text would throw.
                                            boolean maxValueEquals = val.get_max_value().contains("null");
                                            if(maxValueEquals){
                                                Log.d("bankDepositModel1", "null value");
                                                upperSlab1 = -1;
                                            }
                                            else {
                                                upperSlab1 = Integer.parseInt((val.get_max_value()));
                                            }
                                            Log.d("bankDepositModel1", "upperSlab1" + upperSlab1);
                                            // Only the score goes into the shared slot. In this
                                            // branch valName1 and valName2 keep whatever an
                                            // earlier flag "0" variable set, or stay null.
                                            valScore1 = val.get_value_score();
                                            Log.d("bankDepositModel1", "valScore1" + valScore1);
                                            // This follows the same end-of-variable rule as the
                                            // flag "0" branch: resetting valCount here lets the
                                            // next variable start counting from 1.
                                            if (valCount == valTotal) {
                                                Log.d("bankDepositModel1", "break");
                                                valCount = 0;
                                                break;
                                            }
                                            else {
                                                Log.d("bankDepositModel1", "lowerSlab1: " + entered_flag1 + " upperSlab1: " + upperSlab1);
                                                Log.d("bankDepositModel1", "valScore1: " + valScore1);
                                            }
                                        }
                                        // Slot 2 repeats the parsing of slot 1: a numeric min, a
                                        // max whose "null" text maps to -1, and then the score.
                                        if (valCount == 2) {
                                            Log.d("bankDepositModel1", " entered flag2");
                                            entered_flag2 = Integer.parseInt((val.get_min_value()));
                                            Log.d("bankDepositModel1", String.valueOf(entered_flag2));
                                            int val_lessVal = entered_flag2;
                                            Log.d("bankDepositModel1", "val" + val_lessVal);
                                            Log.d("bankDepositModel1", "MaxVal" + valTotal);
                                            Log.d("bankDepositModel1", String.valueOf(val.get_max_value()));
                                            if (val.get_max_value().contains("null")) {
                                                Log.d("bankDepositModel1", "null value");
                                                upperSlab2 = -1;
                                            }
                                            else {
                                                upperSlab2 = Integer.parseInt((val.get_max_value()));
                                            }
                                            Log.d("bankDepositModel1", "upperSlab2" + upperSlab2);
                                            valScore2 = val.get_value_score();
                                            Log.d("bankDepositModel1", "valScore2" + valScore2);
                                            if (valCount == valTotal) {
                                                Log.d("bankDepositModel1", "break");
                                                valCount = 0;
                                                break;
                                            }
                                            else {
                                                Log.d("bankDepositModel1", "lowerSlab2: " + entered_flag2 + " upperSlab2: " + upperSlab2);
                                                Log.d("bankDepositModel1", "valScore2: " + valScore2);
                                            }
                                        }
                                        if (valCount == 3) {
                                            Log.d("bankDepositModel1", " entered flag3");
                                            entered_flag3 = Integer.parseInt((val.get_min_value()));
                                            Log.d("bankDepositModel1", String.valueOf(entered_flag3));
                                            int val_lessVal = entered_flag3;
                                            Log.d("bankDepositModel1", "val" + val_lessVal);
                                            Log.d("bankDepositModel1", "MaxVal" + valTotal);
                                            Log.d("bankDepositModel1", String.valueOf(val.get_max_value()));
                                            if (val.get_max_value().contains("null")) {
                                                Log.d("bankDepositModel1", "null value");
                                                upperSlab3 = -1;
                                            }
                                            else {
                                                upperSlab3 = Integer.parseInt((val.get_max_value()));
                                            }
                                            Log.d("bankDepositModel1", "upperSlab3" + upperSlab3);
                                            valScore3 = val.get_value_score();
                                            Log.d("bankDepositModel1", "valScore3" + valScore3);
                                            if (valCount == valTotal) {
                                                Log.d("bankDepositModel1", "break");
                                                valCount = 0;
                                                break;
                                            }
                                            else {
                                                Log.d("bankDepositModel1", "lowerSlab3: " + entered_flag3 + " upperSlab3: " + upperSlab3);
                                                Log.d("bankDepositModel1", "valScore3: " + valScore3);
                                            }
                                        }
                                        if (valCount == 4) {
                                            Log.d("bankDepositModel1", " entered flag4");
                                            entered_flag4 = Integer.parseInt((val.get_min_value()));
                                            Log.d("bankDepositModel1", String.valueOf(entered_flag4));
                                            int val_lessVal = entered_flag4;
                                            Log.d("bankDepositModel1", "val" + val_lessVal);
                                            Log.d("bankDepositModel1", "MaxVal" + valTotal);
                                            Log.d("bankDepositModel1", String.valueOf(val.get_max_value()));
                                            if (val.get_max_value().contains("null")) {
                                                Log.d("bankDepositModel1", "null value");
                                                upperSlab4 = -1;
                                            }
                                            else {
                                                upperSlab4 = Integer.parseInt((val.get_max_value()));
                                            }
                                            Log.d("bankDepositModel1", "upperSlab4" + upperSlab4);
                                            valScore4 = val.get_value_score();
                                            Log.d("bankDepositModel1", "valScore4" + valScore4);
                                            if (valCount == valTotal) {
                                                Log.d("bankDepositModel1", "break");
                                                valCount = 0;
                                                break;
                                            }
                                            else {
                                                Log.d("bankDepositModel1", "lowerSlab4: " + entered_flag4 + " upperSlab4: " + upperSlab4);
                                                Log.d("bankDepositModel1", "valScore4: " + valScore4);
                                            }
                                        }
                                        if (valCount == 5) {
                                            Log.d("bankDepositModel1", " entered flag5");
                                            entered_flag5 = Integer.parseInt((val.get_min_value()));
                                            Log.d("bankDepositModel1", String.valueOf(entered_flag5));
                                            int val_lessVal = entered_flag5;
                                            Log.d("bankDepositModel1", "val" + val_lessVal);
                                            Log.d("bankDepositModel1", "MaxVal" + valTotal);
                                            Log.d("bankDepositModel1", String.valueOf(val.get_max_value()));
                                            if (val.get_max_value().contains("null")) {
                                                Log.d("bankDepositModel1", "null value");
                                                upperSlab5 = -1;
                                            }
                                            else {
                                                upperSlab5 = Integer.parseInt((val.get_max_value()));
                                            }
                                            Log.d("bankDepositModel1", "upperSlab5" + upperSlab5);
                                            valScore5 = val.get_value_score();
                                            Log.d("bankDepositModel1", "valScore5"+valScore5);
                                            Log.d("bankDepositModel1", "lowerSlab5: " + entered_flag5 + " upperSlab5: " + upperSlab5);
                                            Log.d("bankDepositModel1", "valScore5: " + valScore5);
                                            if (valCount == valTotal) {
                                                Log.d("bankDepositModel1", "break");
                                                valCount = 0;
                                                break;
                                            }
                                        }
                                        if (valCount == 6) {
                                            Log.d("bankDepositModel1", " entered flag6");
                                            entered_flag6 = Integer.parseInt((val.get_min_value()));
                                            Log.d("bankDepositModel1", String.valueOf(entered_flag6));
                                            int val_lessVal = entered_flag6;
                                            Log.d("bankDepositModel1", "val" + val_lessVal);
                                            Log.d("bankDepositModel1", "MaxVal" + valTotal);
                                            Log.d("bankDepositModel1", String.valueOf(val.get_max_value()));
                                            if (val.get_max_value().contains("null")) {
                                                Log.d("bankDepositModel1", "null value");
                                                upperSlab6 = -1;
                                            }
                                            else {
                                                upperSlab6 = Integer.parseInt((val.get_max_value()));
                                            }
                                            Log.d("bankDepositModel1", "upperSlab6" + upperSlab6);
                                            valScore6 = val.get_value_score();
                                            Log.d("bankDepositModel1", "valScore6" + valScore6);
                                            if (valCount == valTotal) {
                                                Log.d("bankDepositModel1", "break");
                                                valCount = 0;
                                                break;
                                            }
                                            else {
                                                Log.d("bankDepositModel1", "lowerSlab6: " + entered_flag6 + " upperSlab6: " + upperSlab6);
                                                Log.d("bankDepositModel1", "valScore6: " + valScore6);
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    }
                }
            }

        }

        // Starts as "No" and can only change to "Yes", so a single VPN network among several is
        // enough.
        String data = "No";
        // If listing the networks or reading their capabilities throws any exception, the
        // exception is printed and data keeps the answer reached so far.
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            // getAllNetworks covers every network the framework currently tracks, not only the
            // default one, so a VPN running alongside Wi-Fi or mobile data is still seen.
            Network[] networks = connectivityManager.getAllNetworks();
            for (int i = 0; i < networks.length; i++) {
                NetworkCapabilities caps = connectivityManager.getNetworkCapabilities(networks[i]);
                Log.d("UsageStatsActivity", "Network " + i + ": " + networks[i].toString());
                Log.d("UsageStatsActivity", "VPN transport is: " + caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN));
                Log.d("UsageStatsActivity", "NOT_VPN capability is: " + caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN));
                // Only TRANSPORT_VPN decides the answer; the NOT_VPN capability is logged but not
                // tested.
                if (caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                    data = "Yes";
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Value names are matched as substrings of "Yes" or "No". For example, with valName1 "Yes"
        // scoring "5" and valName2 "No" scoring "10", an active VPN gives 5 and otherwise 10. A
        // name not set by the flag "0" branch matches nothing.
        if(valName1 != null && data.contains(valName1)){
            // The stored score must be integer text for Integer.parseInt. Because of the else-if,
            // slot 1 wins when the answer contains both names.
            score = Integer.parseInt(valScore1);
        }else if(valName2 != null && data.contains(valName2)){
            score = Integer.parseInt(valScore2);
        }
        // Stays 0 when neither name matches, which includes the case where no "VPN Connection"
        // variable was found at all.
        return score;
    }
}
