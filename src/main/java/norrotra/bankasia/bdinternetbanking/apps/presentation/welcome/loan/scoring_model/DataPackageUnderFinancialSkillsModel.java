/*
 * Scores the total prepaid data package amount that DataPackage derives from a list of SMS
 * messages, using score slabs stored in the local database under a "Financial Skills" component.
 * The one public method first reads every component, variable and value. For each "Data Package"
 * variable in that component, it copies up to six of its values into numbered slots of lower
 * bound, upper bound and score. It then asks DataPackage for the amount and returns the score of
 * the first slot whose range holds it. The db and Total_prepaid_package_amount fields are
 * overwritten on each call, so the amount can be read back afterwards.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.scoring_model;

import android.content.Context;
import android.util.Log;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.DataPreprocessing.DataPackage;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.entity.Component;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.entity.Value;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.entity.Variable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Slabs and scores live only in local variables of the scoring method, so each call rebuilds them
 * from the database and nothing carries over but the public fields.
 */
public class DataPackageUnderFinancialSkillsModel {
    public Context context;

    /**
     * The stored context is handed to a new DatabaseHelper on every call of the scoring method.
     */
    public DataPackageUnderFinancialSkillsModel(Context context) {
        this.context=context;
    }

    public HashMap<String, HashMap<Float, String>> DATAPACKAGE = new HashMap<>();
    /**
     * Holds the amount from the latest call that reached the DataPackage step; it stays 0.0 before
     * that, and a call that fails earlier leaves the previous amount in place.
     */
    public double Total_prepaid_package_amount=0.0;
    /**
     * A new helper is created on every call rather than being reused.
     */
    public DatabaseHelper db;
    /**
     * Returns a map with one entry, whose key reports the amount in MB and whose value is the
     * score as a decimal string, "0" when no slab matches. Any exception inside is printed and
     * swallowed, so on failure the caller gets an empty map rather than an error.
     */
    public HashMap<String, String> dataPackageUnderFinancialSkillsModel(ArrayList<SMSModel> arrayList)
    {
        HashMap<String, String> dataPackage=null;
        try {

            // Created before any database work, so the catch path returns an empty map rather than
            // null.
            dataPackage=new HashMap<>();
            db=new DatabaseHelper(context);
            // All three tables are loaded whole and joined in memory by id below: a component id
            // links to variables, and a variable id links to values.
            List<Component> listPalash= db.getAllComponents();

            List<Variable> varListPalash=db.getAllVariables();
            List<Value> valListPalash=db.getAllValues();

            // Score slots 1 to 6 take values in the order they appear in the value list;
            // valScoreFlag holds the flag string of the last value counted.
            String valScore1=null,valScore2=null,valScore3=null,
                    valScore4=null,valScore5=null,valScore6=null,valScoreFlag=null;
            String comp_Name,var_name,val_name,data_package_score="";
            // Slot k covers amounts from lowerSlab k inclusive up to upperSlab k exclusive, and an
            // upper bound of -1 means no upper limit. A slot never filled stays at 0 and 0, a
            // range that no amount satisfies.
            int lowerSlab1=0,upperSlab1=0,lowerSlab2=0,upperSlab2=0,lowerSlab3=0,upperSlab3=0,
                    lowerSlab4=0,upperSlab4=0,lowerSlab5=0,upperSlab5=0,lowerSlab6=0,upperSlab6=0;

            // flag is the position of the current value within its variable. It is shared across
            // variables and is reset to 0 only when it reaches valCount.
            int var_id,flag=0;
            int valCount;
            int var_compID1;
            boolean compNameEquals;


            // Nothing is indexed, so the nested loops cost components times variables times
            // values.
            for(Component c:listPalash) {
                var_compID1=c.get_id();
                comp_Name=c.get_name();
                // This is a substring match, so any component whose name includes "Financial
                // Skills" is processed. If several match, later ones overwrite the slots that
                // earlier ones filled.
                compNameEquals=(comp_Name.contains("Financial Skills"));
                if(compNameEquals){
                    Log.d("bankDepositModel", "compNameEquals: "+comp_Name);
                    for(Variable var:varListPalash)
                    {
                        // Every variable of the matched component is visited here, but only those
                        // whose name contains "Data Package" fill slots below; the others are
                        // counted and then skipped.
                        if(var_compID1==var.get_component_id())
                        {
                            var_id=var.get_id();
                            var_name=var.get_name();

                            // count the values of this variable and keep the flag of the last one
                            valCount=0;
                            // valCount tells the slot loops below which value is the variable's
                            // last, so they can stop there and reset flag.
                            for(Value val:valListPalash)
                            {
                                if(var_id==val.get_value_variable_id())
                                {
                                    // This is overwritten on each match, so a variable whose
                                    // values carry mixed flags is handled by the flag of its last
                                    // value in list order.
                                    valScoreFlag=val.get_flag();
                                    valCount++;
                                }
                            }
                            // Both branches test with contains, so a flag string holding "0" takes
                            // this branch even if it also holds "1". When a variable has no
                            // values, valScoreFlag keeps its content from the previous variable.
                            // For the first variable it is still null, and the exception ends the
                            // method through the catch.
                            if(valScoreFlag.contains("0"))
                            {
                                // flag "0": fixed scores per value
                                for(Value val:valListPalash)
                                {
                                    // The name test is repeated for each value; for other
                                    // variables flag is not incremented, so their values leave the
                                    // slots untouched.
                                    if(var_id==val.get_value_variable_id() && var_name.contains("Data Package")) {
                                        // This advances the slot number. The if blocks below are
                                        // checked in order, but only the one equal to the new flag
                                        // runs for this value, because none of them raises flag.
                                        flag++;
                                        Log.d("bankDepositModel", "valScoreFlag: "+valScoreFlag);
                                        Log.d("bankDepositModel", "flag value: "+flag);
                                        Log.d("bankDepositModel", "varID: "+var_id);
                                        Log.d("bankDepositModel", "varName: "+var_name);
                                        // This branch stores only scores, and the bounds keep
                                        // whatever they held. With the 0 and 0 defaults, the range
                                        // check after the loops cannot match these slots.
                                        if(flag==1) {
                                            val_name=val.get_value_name();
                                            valScore1=val.get_value_score();
                                            // Reaching the variable's last value resets flag, so
                                            // the next variable starts again at slot 1. For
                                            // example, with three values the third sets valScore3
                                            // and breaks. Only six slots exist.
                                            if (flag==valCount){
                                                flag=0;
                                                break;
                                            }
                                            Log.d("bankDepositModel", "valName1: "+val_name+" valScore1: "+valScore1);
                                        }
                                        if(flag==2) {
                                            val_name=val.get_value_name();
                                            valScore2=val.get_value_score();
                                            if (flag==valCount) {
                                                flag=0;
                                                break;
                                            }
                                            Log.d("bankDepositModel", "valName2: " + val_name + " valScore2: " + valScore2);
                                        }
                                        if(flag==3) {
                                            val_name=val.get_value_name();
                                            valScore3=val.get_value_score();
                                            Log.d("bankDepositModel", "valName3: "+val_name+" valScore3: "+valScore3);
                                            if (flag==valCount){
                                                flag=0;
                                                break;
                                            }
                                        }
                                        if(flag==4) {
                                            val_name=val.get_value_name();
                                            valScore4=val.get_value_score();
                                            Log.d("bankDepositModel", "valName4: "+val_name+" valScore4: "+valScore4);
                                            if (flag==valCount) {
                                                flag=0;
                                                break;
                                            }
                                        }
                                        if(flag==5) {
                                            val_name=val.get_value_name();
                                            valScore5=val.get_value_score();
                                            Log.d("bankDepositModel", "valName5: "+val_name+" valScore5: "+valScore5);
                                            if (flag==valCount) {
                                                flag=0;
                                                break;
                                            }
                                        }
                                        if(flag==6) {
                                            val_name=val.get_value_name();
                                            valScore6=val.get_value_score();
                                            Log.d("bankDepositModel", "valName6: "+val_name+" valScore6: "+valScore6);
                                            if (flag==valCount) {
                                                flag=0;
                                                break;
                                            }
                                        }
                                    }

                                }
                            }
                            else if(valScoreFlag.contains("1"))
                            {
                                // flag "1": score slabs given by min and max value
                                for(Value val:valListPalash)
                                {
                                    // Values are chosen the same way as in the fixed-score branch,
                                    // but each value also supplies a minimum and a maximum.
                                    if(var_id==val.get_value_variable_id() && var_name.contains("Data Package")) {
                                        flag++;
                                        Log.d("bankDepositModel1", "valScoreFlag: "+valScoreFlag);
                                        Log.d("bankDepositModel1", "flag value: "+flag);
                                        Log.d("bankDepositModel1", "varID: "+var_id);
                                        Log.d("bankDepositModel1", "varName: "+var_name);
                                        Log.d("bankDepositModel1", "checking flag");
                                        if(flag==1) {
                                            Log.d("bankDepositModel1", " entered flag1");
                                            Log.d("bankDepositModel1", val.get_min_value());
                                            // The minimum must be an integer string; anything else
                                            // throws NumberFormatException, and the whole call
                                            // returns the empty map.
                                            lowerSlab1=Integer.parseInt(val.get_min_value());
                                            Log.d("bankDepositModel1", "val"+lowerSlab1);
                                            Log.d("bankDepositModel1", "MaxVal"+valCount);
                                            Log.d("bankDepositModel1", val.get_max_value());
                                            // A maximum containing "null" marks an open-ended top
                                            // slab. It is stored as -1, which the range check
                                            // reads as no upper limit.
                                            if(val.get_max_value().contains("null"))
                                            {
                                                Log.d("bankDepositModel1", "null value");
                                                upperSlab1=-1;
                                            } else{
                                                // Any other maximum must parse as an integer, or the
                                                // call ends in the catch.
                                                upperSlab1=Integer.parseInt(val.get_max_value());
                                            }
                                            Log.d("bankDepositModel1", "upperSlab1"+upperSlab1);
                                            valScore1=val.get_value_score();
                                            Log.d("bankDepositModel1", "valScore1"+valScore1);
                                            // Breaking here, before the logging below, stops
                                            // scanning the remaining values once the variable's
                                            // last one is stored.
                                            if (flag==valCount) {
                                                Log.d("bankDepositModel1", "break");
                                                flag=0;
                                                break;
                                            }
                                            Log.d("bankDepositModel1", "lowerSlab1: "+lowerSlab1+" upperSlab1: "+upperSlab1);
                                            Log.d("bankDepositModel1", "valScore1: "+valScore1);
                                        }
                                        if(flag==2) {
                                            Log.d("bankDepositModel1", " entered flag2");
                                            Log.d("bankDepositModel1", val.get_min_value());
                                            lowerSlab2=Integer.parseInt(val.get_min_value());
                                            Log.d("bankDepositModel1", "val"+lowerSlab2);
                                            Log.d("bankDepositModel1", "MaxVal"+valCount);
                                            Log.d("bankDepositModel1", val.get_max_value());
                                            if(val.get_max_value().contains("null"))
                                            {
                                                Log.d("bankDepositModel1", "null value");
                                                upperSlab2=-1;
                                            } else{
                                                upperSlab2=Integer.parseInt(val.get_max_value());
                                            }
                                            Log.d("bankDepositModel1", "upperSlab2"+upperSlab2);
                                            valScore2=val.get_value_score();
                                            Log.d("bankDepositModel1", "valScore2"+valScore2);
                                            if (flag==valCount) {
                                                Log.d("bankDepositModel1", "break");
                                                flag=0;
                                                break;
                                            }
                                            Log.d("bankDepositModel1", "lowerSlab2: "+lowerSlab2+" upperSlab2: "+upperSlab2);
                                            Log.d("bankDepositModel1", "valScore2: "+valScore2);
                                        }
                                        if(flag==3) {
                                            Log.d("bankDepositModel1", " entered flag3");
                                            Log.d("bankDepositModel1", val.get_min_value());
                                            lowerSlab3=Integer.parseInt(val.get_min_value());
                                            Log.d("bankDepositModel1", "val"+lowerSlab3);
                                            Log.d("bankDepositModel1", "MaxVal"+valCount);
                                            Log.d("bankDepositModel1", val.get_max_value());
                                            if(val.get_max_value().contains("null"))
                                            {
                                                Log.d("bankDepositModel1", "null value");
                                                upperSlab3=-1;
                                            } else{
                                                upperSlab3=Integer.parseInt(val.get_max_value());
                                            }
                                            Log.d("bankDepositModel1", "upperSlab3"+upperSlab3);
                                            valScore3=val.get_value_score();
                                            Log.d("bankDepositModel1", "valScore3"+valScore3);
                                            if (flag==valCount) {
                                                Log.d("bankDepositModel1", "break");
                                                flag=0;
                                                break;
                                            }
                                            Log.d("bankDepositModel1", "lowerSlab3: "+lowerSlab3+" upperSlab3: "+upperSlab3);
                                            Log.d("bankDepositModel1", "valScore3: "+valScore3);
                                        }
                                        if(flag==4) {
                                            Log.d("bankDepositModel1", " entered flag4");
                                            Log.d("bankDepositModel1", val.get_min_value());
                                            lowerSlab4=Integer.parseInt(val.get_min_value());
                                            Log.d("bankDepositModel1", "val"+lowerSlab4);
                                            Log.d("bankDepositModel1", "MaxVal"+valCount);
                                            Log.d("bankDepositModel1", val.get_max_value());
                                            if(val.get_max_value().contains("null"))
                                            {
                                                Log.d("bankDepositModel1", "null value");
                                                upperSlab4=-1;
                                            } else{
                                                upperSlab4=Integer.parseInt(val.get_max_value());
                                            }
                                            Log.d("bankDepositModel1", "upperSlab4"+upperSlab4);
                                            valScore4=val.get_value_score();
                                            Log.d("bankDepositModel1", "valScore4"+valScore4);
                                            if (flag==valCount) {
                                                Log.d("bankDepositModel1", "break");
                                                flag=0;
                                                break;
                                            }
                                            Log.d("bankDepositModel1", "lowerSlab4: "+lowerSlab4+" upperSlab4: "+upperSlab4);
                                            Log.d("bankDepositModel1", "valScore4: "+valScore4);
                                        }
                                        if(flag==5) {
                                            Log.d("bankDepositModel1", " entered flag5");
                                            Log.d("bankDepositModel1", val.get_min_value());
                                            lowerSlab5=Integer.parseInt(val.get_min_value());
                                            Log.d("bankDepositModel1", "val"+lowerSlab5);
                                            Log.d("bankDepositModel1", "MaxVal"+valCount);
                                            Log.d("bankDepositModel1", val.get_max_value());
                                            if(val.get_max_value().contains("null"))
                                            {
                                                Log.d("bankDepositModel1", "null value");
                                                upperSlab5=-1;
                                            } else{
                                                upperSlab5=Integer.parseInt(val.get_max_value());
                                            }
                                            Log.d("bankDepositModel1", "upperSlab5"+upperSlab5);
                                            valScore5=val.get_value_score();
                                            Log.d("bankDepositModel1", "valScore5"+valScore5);
                                            Log.d("bankDepositModel1", "lowerSlab5: "+lowerSlab5+" upperSlab5: "+upperSlab5);
                                            Log.d("bankDepositModel1", "valScore5: "+valScore5);
                                            // The same stop rule as the other slots; here the
                                            // logging simply comes first.
                                            if (flag==valCount) {
                                                Log.d("bankDepositModel1", "break");
                                                flag=0;
                                                break;
                                            }
                                        }
                                        if(flag==6) {
                                            Log.d("bankDepositModel1", " entered flag6");
                                            Log.d("bankDepositModel1", val.get_min_value());
                                            lowerSlab6=Integer.parseInt(val.get_min_value());
                                            Log.d("bankDepositModel1", "val"+lowerSlab6);
                                            Log.d("bankDepositModel1", "MaxVal"+valCount);
                                            Log.d("bankDepositModel1", val.get_max_value());
                                            if(val.get_max_value().contains("null"))
                                            {
                                                Log.d("bankDepositModel1", "null value");
                                                upperSlab6=-1;
                                            } else{
                                                upperSlab6=Integer.parseInt(val.get_max_value());
                                            }
                                            Log.d("bankDepositModel1", "upperSlab6"+upperSlab6);
                                            valScore6=val.get_value_score();
                                            Log.d("bankDepositModel1", "valScore6"+valScore6);
                                            if (flag==valCount) {
                                                Log.d("bankDepositModel1", "break");
                                                flag=0;
                                                break;
                                            }
                                            Log.d("bankDepositModel1", "lowerSlab6: "+lowerSlab6+" upperSlab6: "+upperSlab6);
                                            Log.d("bankDepositModel1", "valScore6: "+valScore6);
                                        }
                                    }

                                }
                            }
                        }
                    }
                }
            }

            // The amount is computed only after the slabs are loaded, and arrayList is passed on
            // to DataPackage as received.
            Total_prepaid_package_amount=new DataPackage().dataPackage(arrayList);
            Log.d("Total_prepaid_", ""+Total_prepaid_package_amount);
            // The comparisons below unbox this and widen the int bounds to double, so a fractional
            // amount such as 99.5 still falls below an upper bound of 100.
            Double dataPackageInput=Total_prepaid_package_amount;
            // Slots are tested in order from 1 to 6 and the first match wins, so overlapping
            // ranges resolve to the lower slot. Example: with slabs 0–100 scoring 5, 100–500
            // scoring 10 and 500–null scoring 15, an amount of 250 fails slot 1 because 250 < 100
            // is false, then matches slot 2 and gives "10". An amount of 800 reaches slot 3, whose
            // upper bound is -1, and gives "15".
            if(dataPackageInput>=lowerSlab1 && (dataPackageInput<upperSlab1 || upperSlab1==-1)){
                // Parsing and re-printing turns a stored "07" into "7". A score that is not an
                // integer throws, and the call returns the empty map.
                data_package_score=Integer.parseInt(valScore1)+"";
            }else if(dataPackageInput>=lowerSlab2 && (dataPackageInput<upperSlab2 || upperSlab2==-1)){
                data_package_score=Integer.parseInt(valScore2)+"";
            }else if(dataPackageInput>=lowerSlab3 && (dataPackageInput<upperSlab3 || upperSlab3==-1)){
                data_package_score=Integer.parseInt(valScore3)+"";
            }else if(dataPackageInput>=lowerSlab4 && (dataPackageInput<upperSlab4 || upperSlab4==-1)){
                data_package_score=Integer.parseInt(valScore4)+"";
            }else if(dataPackageInput>=lowerSlab5 && (dataPackageInput<upperSlab5 || upperSlab5==-1)){
                data_package_score=Integer.parseInt(valScore5)+"";
            }else if(dataPackageInput>=lowerSlab6 && (dataPackageInput<upperSlab6 || upperSlab6==-1)){
                data_package_score=Integer.parseInt(valScore6)+"";
            }else{
                // Reached when no filled slot holds the amount, for example an amount below every
                // lower bound.
                data_package_score="0";
            }

            Log.d("Total_prepaid_package", "Total_prepaid_package_amount: "+Total_prepaid_package_amount);
            Log.d("data_package_score", "data_package_score: "+data_package_score);
            // The key changes with the amount, as in "...: 1536.0 MB", so a reader of this map
            // takes its single entry rather than looking up a constant key.
            dataPackage.put("Data package amount (FinancialSkill model): "+String.valueOf(Total_prepaid_package_amount) + " MB", data_package_score);

        } catch (Exception e) {
            // The exception is only printed. Since the put above is the last step, the map
            // returned after any failure is empty.
            e.printStackTrace();
        }
        // Returns a map that is never null along any path.
        return dataPackage;
    }
}
