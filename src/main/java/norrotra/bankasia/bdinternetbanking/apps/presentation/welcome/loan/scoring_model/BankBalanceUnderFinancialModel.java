/*
 * Scores a customer's bank balance for a loan scoring model by combining balances taken from SMS
 * messages with slab rules read from a local database. The SMS list goes through CreditCard, whose
 * "card_balance_list" entry maps balance text to a day/month/year date. Components, variables and
 * values come from DatabaseHelper, and the values of each variable whose name contains "Bank
 * Account Balance", under a component whose name contains "Financial Skills", fill up to six slots
 * of min, max and score. The balance on the latest day of the previous calendar month is then
 * matched against those slots in order, and the matching slot's score is returned.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.scoring_model;

import android.content.Context;
import android.util.Log;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.DataPreprocessing.CreditCard;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.entity.Component;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.entity.Value;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.entity.Variable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class BankBalanceUnderFinancialModel {
    /**
     * Needed before the scoring method runs, because that method builds its DatabaseHelper from
     * this context.
     */
    public Context context;
    /**
     * Replaced by a new DatabaseHelper on every call to the scoring method, so any value set here
     * beforehand is overwritten.
     */
    public DatabaseHelper db;

    /**
     * Only stores the context; no database work happens until the scoring method is called.
     */
    public BankBalanceUnderFinancialModel(Context context) {
        this.context = context;
    }

    /**
     * Returns a map holding exactly one entry, from a label that ends in the chosen balance to its
     * score as text, or an empty map if any step throws. The single put happens only after every
     * lookup and parse has succeeded, so a partly filled result is not possible.
     */
    public HashMap<String, String> bankBalanceUnderFinancialModel(ArrayList<SMSModel> arrayListX) {
        HashMap<String, String> bankAccountBalance = new HashMap<>();

        // One catch covers the whole method. A null flag, a non-numeric min, max or score, or a
        // malformed date all end here and give the empty map.
        try {
            HashMap<String, HashMap<String, String>> allData = new HashMap<>();
            // The empty map made on the line above is discarded at once; only the map returned by
            // CreditCard is used.
            allData = new CreditCard().creditCard(arrayListX);

            HashMap<String, String> figure2 = new HashMap<>();

            // Keeps the map stored under "card_balance_list". If that key is absent, figure2 stays
            // empty, no date matches, and the balance stays 0.0.
            for (Iterator<String> it = allData.keySet().iterator(); it.hasNext(); ) {
                String key = it.next();

                if (key.equals("card_balance_list")) {
                    figure2 = allData.get(key);
                }

            }

            // Matched with contains, not equals, so every component whose name includes this text
            // is processed, and their variables feed the same six slots.
            String targetComponent = "Financial Skills";
            db = new DatabaseHelper(context);
            // All components, variables and values are loaded in full and filtered in memory by id
            // in the loops below.
            List<Component> allComponents = db.getAllComponents();
            List<Variable> allVariables = db.getAllVariables();
            List<Value> allValues = db.getAllValues();
            // Six slabs, each an inclusive int range [lowerSlabN, upperSlabN]. A slab that no
            // value fills stays 0..0, so it matches only a balance of exactly 0.0.
            int lowerSlab1 = 0;
            int upperSlab1 = 0;
            int lowerSlab2 = 0;
            int upperSlab2 = 0;
            int lowerSlab3 = 0;
            int upperSlab3 = 0;
            int lowerSlab4 = 0;
            int upperSlab4 = 0;
            int lowerSlab5 = 0;
            int upperSlab5 = 0;
            int lowerSlab6 = 0;
            int upperSlab6 = 0;
            // Score text for each slab, left null until a value fills that slot. A null reaching
            // Integer.parseInt throws and gives the empty result.
            String valScore1 = null;
            String valScore2 = null;
            String valScore3 = null;
            String valScore4 = null;
            String valScore5 = null;
            String valScore6 = null;
            // kept across variables: a variable without values reuses the previous flag
            String valScoreFlag = null;
            // Slot counter from 1 to 6 that picks which slab the next value fills. It lives
            // outside the variable loop and is set back to 0 only when the last value of a
            // variable is handled.
            int flagValue = 0;
            // Stays 0.0 unless a balance dated in the previous month is found, and 0.0 is still
            // scored against the slabs.
            double card_balance = 0.0;

            for (Component component : allComponents) {
                int compId = component.get_id();
                String compName = component.get_name();
                // contains, so names that only include the target text also count.
                boolean compNameEquals = compName.contains(targetComponent);

                if (compNameEquals) {
                    Log.d("bankDepositModel", "compNameEquals: " + compName);
                    for (Variable variable : allVariables) {
                        if (compId == variable.get_component_id()) {
                            int varId = variable.get_id();
                            String varName = variable.get_name();
                            int maxVal = 0;
                            // First pass over the values: maxVal becomes the number of values tied
                            // to this variable, and valScoreFlag takes the flag of the last such
                            // value in list order.
                            for (Value maxValue : allValues) {
                                if (varId == maxValue.get_value_variable_id()) {
                                    valScoreFlag = maxValue.get_flag();
                                    maxVal = maxVal + 1;
                                }
                            }

                            // A flag containing "0" takes the score-only path, which fills
                            // valScoreN but leaves the slab bounds at their current numbers. A
                            // flag with both digits, such as "10", also goes here.
                            boolean checkValScoreFlag = valScoreFlag.contains("0");

                            if (checkValScoreFlag) {
                                for (Value value : allValues) {
                                    if (varId == value.get_value_variable_id()) {
                                        // Only a variable whose name contains this text advances
                                        // flagValue. Values of other variables are passed over, so
                                        // they never shift the slots.
                                        if (varName.contains("Bank Account Balance")) {
                                            String valName;
                                            flagValue = flagValue + 1;
                                            Log.d("bankDepositModel", "valScoreFlag: " + valScoreFlag);
                                            Log.d("bankDepositModel", "flag value: " + flagValue);
                                            Log.d("bankDepositModel", "varID: " + varId);
                                            Log.d("bankDepositModel", "varName: " + varName);
                                            // The ifs are not chained, but only one block runs per
                                            // value, because a block either leaves flagValue as it
                                            // is or sets it to 0 and breaks.
                                            if (flagValue == 1) {
                                                valName = value.get_value_name();
                                                valScore1 = value.get_value_score();
                                                // The counter equals maxVal only on this variable's
                                                // last value. Resetting and breaking there lets the
                                                // next variable start again at slot 1. With maxVal
                                                // 3, values one to three fill slots 1 to 3, and the
                                                // third one resets the counter.
                                                if (flagValue != maxVal) {
                                                    Log.d("bankDepositModel", "valName1: " + valName + " valScore1: " + valScore1);
                                                } else {
                                                    flagValue = 0;
                                                    break;
                                                }
                                            }
                                            if (flagValue == 2) {
                                                valName = value.get_value_name();
                                                valScore2 = value.get_value_score();
                                                if (flagValue != maxVal) {
                                                    Log.d("bankDepositModel", "valName2: " + valName + " valScore2: " + valScore2);
                                                } else {
                                                    flagValue = 0;
                                                    break;
                                                }
                                            }
                                            if (flagValue == 3) {
                                                valName = value.get_value_name();
                                                valScore3 = value.get_value_score();
                                                Log.d("bankDepositModel", "valName3: " + valName + " valScore3: " + valScore3);
                                                if (flagValue != maxVal) {
                                                } else {
                                                    flagValue = 0;
                                                    break;
                                                }
                                            }
                                            // Slots 4 to 6 repeat the same pattern. Any value past
                                            // the sixth raises the counter but matches no block.
                                            if (flagValue == 4) {
                                                valName = value.get_value_name();
                                                valScore4 = value.get_value_score();
                                                Log.d("bankDepositModel", "valName4: " + valName + " valScore4: " + valScore4);
                                                if (flagValue != maxVal) {
                                                } else {
                                                    flagValue = 0;
                                                    break;
                                                }
                                            }
                                            if (flagValue == 5) {
                                                valName = value.get_value_name();
                                                valScore5 = value.get_value_score();
                                                Log.d("bankDepositModel", "valName5: " + valName + " valScore5: " + valScore5);
                                                if (flagValue != maxVal) {
                                                } else {
                                                    flagValue = 0;
                                                    break;
                                                }
                                            }
                                            if (flagValue == 6) {
                                                valName = value.get_value_name();
                                                valScore6 = value.get_value_score();
                                                Log.d("bankDepositModel", "valName6: " + valName + " valScore6: " + valScore6);
                                                if (flagValue != maxVal) {
                                                } else {
                                                    flagValue = 0;
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }

                            } else {
                                // A flag containing "1" but no "0" takes this path, which reads
                                // numeric bounds as well as a score. A flag with neither digit
                                // fills nothing for this variable.
                                boolean checkValMinMax = valScoreFlag.contains("1");
                                if (checkValMinMax) {
                                    for (Value value : allValues) {
                                        if (varId == value.get_value_variable_id()) {
                                            // Same rule as the score-only path: values of
                                            // variables named otherwise leave the counter alone.
                                            if (varName.contains("Bank Account Balance")) {
                                                String valName;
                                                flagValue = flagValue + 1;
                                                Log.d("bankDepositModel1", "valScoreFlag: " + valScoreFlag);
                                                Log.d("bankDepositModel1", "flag value: " + flagValue);
                                                Log.d("bankDepositModel1", "varID: " + varId);
                                                Log.d("bankDepositModel1", "varName: " + varName);
                                                Log.d("bankDepositModel1", "checking flag");
                                                if (flagValue == 1) {
                                                    Log.d("bankDepositModel1", " entered flag1");
                                                    Log.d("bankDepositModel1", value.get_min_value());
                                                    // The min text must be a plain integer. Text such as
                                                    // "5000.50" or an empty string makes parseInt throw,
                                                    // and the method then returns the empty map.
                                                    lowerSlab1 = Integer.parseInt(value.get_min_value());
                                                    Log.d("bankDepositModel1", "val" + lowerSlab1);
                                                    Log.d("bankDepositModel1", "MaxVal" + maxVal);
                                                    Log.d("bankDepositModel1", value.get_max_value());
                                                    // A max text containing "null" is stored as
                                                    // Integer.MAX_VALUE instead of being parsed.
                                                    if (value.get_max_value().contains("null")) {
                                                        Log.d("bankDepositModel1", "null value");
                                                        upperSlab1 = Integer.MAX_VALUE;
                                                    } else {
                                                        // The max is parsed the same way as the min. Both
                                                        // are ints, so a bound above Integer.MAX_VALUE
                                                        // cannot be stored.
                                                        upperSlab1 = Integer.parseInt(value.get_max_value());
                                                    }
                                                    Log.d("bankDepositModel1", "upperSlab1" + upperSlab1);
                                                    valScore1 = value.get_value_score();
                                                    Log.d("bankDepositModel1", "valScore1" + valScore1);
                                                    // Same end-of-variable check as above: the last
                                                    // value resets the counter and leaves the loop.
                                                    if (flagValue != maxVal) {
                                                        Log.d("bankDepositModel1", "lowerSlab1: " + lowerSlab1 + " upperSlab1: " + upperSlab1);
                                                        Log.d("bankDepositModel1", "valScore1: " + valScore1);
                                                    } else {
                                                        Log.d("bankDepositModel1", "break");
                                                        flagValue = 0;
                                                        break;
                                                    }
                                                }
                                                // The second value of the variable fills slab 2.
                                                // This block is only reached on a later turn of the
                                                // loop, after slot 1 was filled and the counter
                                                // stayed below maxVal.
                                                if (flagValue == 2) {
                                                    Log.d("bankDepositModel1", " entered flag2");
                                                    Log.d("bankDepositModel1", value.get_min_value());
                                                    lowerSlab2 = Integer.parseInt(value.get_min_value());
                                                    Log.d("bankDepositModel1", "val" + lowerSlab2);
                                                    Log.d("bankDepositModel1", "MaxVal" + maxVal);
                                                    Log.d("bankDepositModel1", value.get_max_value());
                                                    if (value.get_max_value().contains("null")) {
                                                        Log.d("bankDepositModel1", "null value");
                                                        upperSlab2 = Integer.MAX_VALUE;
                                                    } else {
                                                        upperSlab2 = Integer.parseInt(value.get_max_value());
                                                    }
                                                    Log.d("bankDepositModel1", "upperSlab2" + upperSlab2);
                                                    valScore2 = value.get_value_score();
                                                    Log.d("bankDepositModel1", "valScore2" + valScore2);
                                                    if (flagValue != maxVal) {
                                                        Log.d("bankDepositModel1", "lowerSlab2: " + lowerSlab2 + " upperSlab2: " + upperSlab2);
                                                        Log.d("bankDepositModel1", "valScore2: " + valScore2);
                                                    } else {
                                                        Log.d("bankDepositModel1", "break");
                                                        flagValue = 0;
                                                        break;
                                                    }
                                                }
                                                if (flagValue == 3) {
                                                    Log.d("bankDepositModel1", " entered flag3");
                                                    Log.d("bankDepositModel1", value.get_min_value());
                                                    lowerSlab3 = Integer.parseInt(value.get_min_value());
                                                    Log.d("bankDepositModel1", "val" + lowerSlab3);
                                                    Log.d("bankDepositModel1", "MaxVal" + maxVal);
                                                    Log.d("bankDepositModel1", value.get_max_value());
                                                    if (value.get_max_value().contains("null")) {
                                                        Log.d("bankDepositModel1", "null value");
                                                        upperSlab3 = Integer.MAX_VALUE;
                                                    } else {
                                                        upperSlab3 = Integer.parseInt(value.get_max_value());
                                                    }
                                                    Log.d("bankDepositModel1", "upperSlab3" + upperSlab3);
                                                    valScore3 = value.get_value_score();
                                                    Log.d("bankDepositModel1", "valScore3" + valScore3);
                                                    if (flagValue != maxVal) {
                                                        Log.d("bankDepositModel1", "lowerSlab3: " + lowerSlab3 + " upperSlab3: " + upperSlab3);
                                                        Log.d("bankDepositModel1", "valScore3: " + valScore3);
                                                    } else {
                                                        Log.d("bankDepositModel1", "break");
                                                        flagValue = 0;
                                                        break;
                                                    }
                                                }
                                                if (flagValue == 4) {
                                                    Log.d("bankDepositModel1", " entered flag4");
                                                    Log.d("bankDepositModel1", value.get_min_value());
                                                    lowerSlab4 = Integer.parseInt(value.get_min_value());
                                                    Log.d("bankDepositModel1", "val" + lowerSlab4);
                                                    Log.d("bankDepositModel1", "MaxVal" + maxVal);
                                                    Log.d("bankDepositModel1", value.get_max_value());
                                                    if (value.get_max_value().contains("null")) {
                                                        Log.d("bankDepositModel1", "null value");
                                                        upperSlab4 = Integer.MAX_VALUE;
                                                    } else {
                                                        upperSlab4 = Integer.parseInt(value.get_max_value());
                                                    }
                                                    Log.d("bankDepositModel1", "upperSlab4" + upperSlab4);
                                                    valScore4 = value.get_value_score();
                                                    Log.d("bankDepositModel1", "valScore4" + valScore4);
                                                    if (flagValue != maxVal) {
                                                        Log.d("bankDepositModel1", "lowerSlab4: " + lowerSlab4 + " upperSlab4: " + upperSlab4);
                                                        Log.d("bankDepositModel1", "valScore4: " + valScore4);
                                                    } else {
                                                        Log.d("bankDepositModel1", "break");
                                                        flagValue = 0;
                                                        break;
                                                    }
                                                }
                                                // In slot 5 the bounds are logged before the
                                                // last-value check rather than inside it. The values
                                                // stored are the same as in the other slots.
                                                if (flagValue == 5) {
                                                    Log.d("bankDepositModel1", " entered flag5");
                                                    Log.d("bankDepositModel1", value.get_min_value());
                                                    lowerSlab5 = Integer.parseInt(value.get_min_value());
                                                    Log.d("bankDepositModel1", "val" + lowerSlab5);
                                                    Log.d("bankDepositModel1", "MaxVal" + maxVal);
                                                    Log.d("bankDepositModel1", value.get_max_value());
                                                    if (value.get_max_value().contains("null")) {
                                                        Log.d("bankDepositModel1", "null value");
                                                        upperSlab5 = Integer.MAX_VALUE;
                                                    } else {
                                                        upperSlab5 = Integer.parseInt(value.get_max_value());
                                                    }
                                                    Log.d("bankDepositModel1", "upperSlab5" + upperSlab5);
                                                    valScore5 = value.get_value_score();
                                                    Log.d("bankDepositModel1", "valScore5" + valScore5);
                                                    Log.d("bankDepositModel1", "lowerSlab5: " + lowerSlab5 + " upperSlab5: " + upperSlab5);
                                                    Log.d("bankDepositModel1", "valScore5: " + valScore5);
                                                    if (flagValue != maxVal) {
                                                    } else {
                                                        Log.d("bankDepositModel1", "break");
                                                        flagValue = 0;
                                                        break;
                                                    }
                                                }
                                                // Sixth and last slot. The reset to 0 happens only
                                                // inside the six blocks, so a variable with more
                                                // than six values ends its loop with the counter
                                                // above 6, and later variables then fill no slot.
                                                if (flagValue == 6) {
                                                    Log.d("bankDepositModel1", " entered flag6");
                                                    Log.d("bankDepositModel1", value.get_min_value());
                                                    lowerSlab6 = Integer.parseInt(value.get_min_value());
                                                    Log.d("bankDepositModel1", "val" + lowerSlab6);
                                                    Log.d("bankDepositModel1", "MaxVal" + maxVal);
                                                    Log.d("bankDepositModel1", value.get_max_value());
                                                    if (value.get_max_value().contains("null")) {
                                                        Log.d("bankDepositModel1", "null value");
                                                        upperSlab6 = Integer.MAX_VALUE;
                                                    } else {
                                                        upperSlab6 = Integer.parseInt(value.get_max_value());
                                                    }
                                                    Log.d("bankDepositModel1", "upperSlab6" + upperSlab6);
                                                    valScore6 = value.get_value_score();
                                                    Log.d("bankDepositModel1", "valScore6" + valScore6);
                                                    if (flagValue != maxVal) {
                                                        Log.d("bankDepositModel1", "lowerSlab6: " + lowerSlab6 + " upperSlab6: " + upperSlab6);
                                                        Log.d("bankDepositModel1", "valScore6: " + valScore6);
                                                    } else {
                                                        Log.d("bankDepositModel1", "break");
                                                        flagValue = 0;
                                                        break;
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
            }
            // Collects the day numbers of balance entries that fall in the previous calendar
            // month.
            HashSet<Integer> hashset = new HashSet<>();
            Date currDate = new Date();

            // previous month and its year
            String date = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(currDate);
            int x = Integer.parseInt(date.split("-")[1]);
            x--;
            int dueMonth = x;
            int dueYear = Integer.parseInt(date.split("-")[2]);

            // Month 0 means the current month is January, so the target becomes December of the
            // year before. For example, any day in January of year Y gives month 12 of year Y-1.
            if (dueMonth == 0) {
                dueMonth = 12;
                dueYear--;
            }

            // First pass: each key is balance text and each value is "day/month/year" text split
            // on "/". The key is parsed here as well, so a non-numeric key or a date with fewer
            // than three parts throws even for entries outside the target month.
            for (String key1 : figure2.keySet()) {

                double card_balanceKey = Double.parseDouble(key1);

                String[] card_value = figure2.get(key1).split("/");
                int cardDay = Integer.parseInt(card_value[0]);
                int cardMonth = Integer.parseInt(card_value[1]);
                int cardYear = Integer.parseInt(card_value[2]);
                if (cardYear == dueYear && cardMonth == dueMonth) {
                    hashset.add(cardDay);
                }
            }
            // With no entry in the previous month this block is skipped and card_balance stays
            // 0.0.
            if (!hashset.isEmpty()) {
                // The highest day number gives the latest entry of that month. Because a set is
                // used, several entries on the same day count once.
                int latestDay = Collections.max(hashset);

                // Second pass: finds the balance whose date is the target month on that latest
                // day.
                for (String key1 : figure2.keySet()) {

                    double card_balanceKey = Double.parseDouble(key1);

                    String[] card_value = figure2.get(key1).split("/");
                    int cardDay = Integer.parseInt(card_value[0]);
                    int cardMonth = Integer.parseInt(card_value[1]);
                    int cardYear = Integer.parseInt(card_value[2]);
                    if (cardYear == dueYear && cardMonth == dueMonth) {
                        // If several balances share the latest day, each one overwrites the last.
                        // The one kept is whichever the HashMap visits last, and that order is not
                        // defined.
                        if (cardDay == latestDay) {
                            card_balance = card_balanceKey;
                        }
                    }

                }

                Log.d("card_balance", String.valueOf(card_balance));
            }
            // Slabs are checked in order 1 to 6, and the first whose inclusive bounds contain the
            // balance decides the score. Example: slabs 0–10000 with score "5", 10001–50000 with
            // score "10", and 50001–null with score "15"; a balance of 25000.5 fails slab 1 and
            // matches slab 2, giving 10.
            int score;
            // Int bounds are compared with a double balance, so a fraction between one slab's max
            // and the next slab's min, such as 10000.5 in the example, matches neither. It falls
            // through to a later slab or to score 0.
            if (card_balance >= lowerSlab1 && card_balance <= upperSlab1) {
                // The score text must be a plain integer. A null or decimal score throws, and the
                // method returns the empty map.
                score = Integer.parseInt(valScore1);
                bankAccountBalance.put("Bank balance(Financial Model) : " + String.valueOf(card_balance), String.valueOf(score));
            } else if (card_balance >= lowerSlab2 && card_balance <= upperSlab2) {
                score = Integer.parseInt(valScore2);
                bankAccountBalance.put("Bank balance(Financial Model) : " + String.valueOf(card_balance), String.valueOf(score));
            } else if (card_balance >= lowerSlab3 && card_balance <= upperSlab3) {
                score = Integer.parseInt(valScore3);
                bankAccountBalance.put("Bank balance(Financial Model) : " + String.valueOf(card_balance), String.valueOf(score));
            } else if (card_balance >= lowerSlab4 && card_balance <= upperSlab4) {
                score = Integer.parseInt(valScore4);
                bankAccountBalance.put("Bank balance(Financial Model) : " + String.valueOf(card_balance), String.valueOf(score));
            } else if (card_balance >= lowerSlab5 && card_balance <= upperSlab5) {
                score = Integer.parseInt(valScore5);
                bankAccountBalance.put("Bank balance(Financial Model) : " + String.valueOf(card_balance), String.valueOf(score));
            } else if (card_balance >= lowerSlab6 && card_balance <= upperSlab6) {
                score = Integer.parseInt(valScore6);
                bankAccountBalance.put("Bank balance(Financial Model) : " + String.valueOf(card_balance), String.valueOf(score));
            } else {
                score = 0;
                bankAccountBalance.put("Bank balance(Financial Model) : " + String.valueOf(card_balance), String.valueOf(score));
            }


        } catch (Exception e) {
            // Only the stack trace is printed; the caller gets whatever the map holds, which at
            // this point is always empty.
            e.printStackTrace();
        }
        // Callers receive either one labelled entry or an empty map, never null.
        return bankAccountBalance;
    }
}
