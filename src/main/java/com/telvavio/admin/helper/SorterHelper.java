/*
 * Sorts a list of statistics rows by a chosen column and, for lists that are not date series,
 * folds every row past a limit into one summary row. The comparator reads the column name passed
 * as wich: "Name" sorts labels ascending, and every other name picks a metric that is sorted
 * descending. After sorting, a bucket row collects the summed hits, clicks, value, earning and
 * goal figures of the tail. In advertiser mode the bucket also carries goal figures. Its ratios
 * are then recomputed through CalculUtils. The input list is sorted in place, but a grouped result
 * is a new list.
 */
package com.telvavio.admin.helper;

import android.text.TextUtils;

import com.cyrevik.exadssdk.helper.DateHelper;
import com.cyrevik.exadssdk.model.goals.Goals;
import com.cyrevik.exadssdk.model.goals.GoalsData;
import com.cyrevik.exadssdk.model.statistics.StatsCountrygoalsData;
import com.cyrevik.exadssdk.model.statistics.StatsDataGeneric;
import com.cyrevik.exadssdk.model.statistics.StatsDataGoals;
import com.cyrevik.exadssdk.model.statistics.StatsDategoalsData;
import com.telvavio.admin.utils.CalculUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * In advertiser mode T must be a StatsDataGoals, because the bucket setup and the "G" and "eCPA"
 * keys cast rows to that type.
 */
public class SorterHelper<T extends StatsDataGeneric> {
    /**
     * Default number of rows kept before the rest go into the Other bucket. The four-argument
     * sortez takes its own limit, which hides this field.
     */
    private final int TOP = 10;
    /**
     * Compared with Mode.ADVERTISER to decide whether the Other bucket carries goal figures.
     */
    private int advOpub;
    private boolean IS_WITHGOAL = false;


    public SorterHelper(int advOpub) {
        this.advOpub = advOpub;
    }


    /**
     * Passes no goal index (-1), so "G" and "eCPA" fall back to the default key, and keeps ten
     * rows.
     */
    public ArrayList<T> sortez(ArrayList<T> array, final String wich) {
        return sortez(array, wich, -1, TOP);
    }

    /**
     * number is the position in each row's goal list that "G" and "eCPA" read.
     */
    public ArrayList<T> sortez(ArrayList<T> array, final String wich, final int number) {
        return sortez(array, wich, number, TOP);
    }

    public ArrayList<T> sortez(ArrayList<T> array, final String wich, final int number, final int TOP) {
        // An empty list gives null rather than an empty list, so callers must check for null.
        if (array.size() > 0) {
            // array is reassigned further down, so the comparator needs this final copy of the
            // reference to read the first row.
            final ArrayList<T> finalArray = array;
            Collections.sort(array, new Comparator<T>() {
                @Override
                public int compare(T lhs, T rhs) {
                    Double lhs_tmp = lhs.getValue();
                    Double rhs_tmp = rhs.getValue();
                    // Name sorts ascending on Ddate. When both labels are all digits they compare
                    // as numbers, so "9" comes before "10"; otherwise they compare as strings,
                    // where "10" would come first. All-digit labels must fit in an int for
                    // Integer.valueOf.
                    if (TextUtils.equals(wich, "Name")) {
                        String lhs_name = lhs.getDdate();
                        String rhs_name = rhs.getDdate();
                        if(TextUtils.isDigitsOnly(lhs_name) && TextUtils.isDigitsOnly(rhs_name)) {
                            Integer lhs_integer = Integer.valueOf(lhs_name);
                            Integer rhs_integer = Integer.valueOf(rhs_name);
                            return lhs_integer.compareTo(rhs_integer);
                        } else {
                            return lhs_name.compareTo(rhs_name);
                        }
                    } else {
                        // For lists of StatsCountrygoalsData, the default key is hits instead of
                        // value when wich names no column below.
                        if (finalArray.get(0) instanceof StatsCountrygoalsData) {
                            lhs_tmp = (double) lhs.getHits();
                            rhs_tmp = (double) rhs.getHits();
                        }
                        if (TextUtils.equals(wich, "Impressions")) {
                            lhs_tmp = (double) lhs.getHits();
                            rhs_tmp = (double) rhs.getHits();
                        }
                        if (TextUtils.equals(wich, "Clicks")) {
                            lhs_tmp = (double) lhs.getClicks();
                            rhs_tmp = (double) rhs.getClicks();
                        }
                        if (TextUtils.equals(wich, "Cost")) {
                            lhs_tmp = lhs.getCost();
                            rhs_tmp = rhs.getCost();
                        }
                        if (TextUtils.equals(wich, "CTR")) {
                            lhs_tmp = lhs.getCtr();
                            rhs_tmp = rhs.getCtr();
                        }
                        if (TextUtils.equals(wich, "Avg cpc")) {
                            lhs_tmp = lhs.getAvg_cpc();
                            rhs_tmp = rhs.getAvg_cpc();
                        }
                        if (TextUtils.equals(wich, "Avg cpm")) {
                            lhs_tmp = lhs.getAvg_cpm();
                            rhs_tmp = rhs.getAvg_cpm();
                        }
                        // The casts only happen for "G", since && short-circuits. number must be a
                        // valid index into both rows' goal lists.
                        if (TextUtils.equals(wich, "G") && ((StatsDataGoals) lhs).getGoals() != null && ((StatsDataGoals) lhs).getGoals().getGoals() != null && number != -1) {
                            lhs_tmp = ((StatsDataGoals) lhs).getGoals().getGoals().get(number).getVolume();
                            rhs_tmp = ((StatsDataGoals) rhs).getGoals().getGoals().get(number).getVolume();
                        }
                        if (TextUtils.equals(wich, "eCPA") && ((StatsDataGoals) lhs).getGoals() != null && ((StatsDataGoals) lhs).getGoals().getGoals() != null && number != -1) {
                            lhs_tmp = ((StatsDataGoals) lhs).getGoals().getGoals().get(number).getEcpa();
                            rhs_tmp = ((StatsDataGoals) rhs).getGoals().getGoals().get(number).getEcpa();
                        }

                        if (TextUtils.equals(wich, "Epcm")) {
                            lhs_tmp = lhs.getEpcm();
                            rhs_tmp = rhs.getEpcm();
                        }

                        if (TextUtils.equals(wich, "Earning")) {
                            lhs_tmp = lhs.getEarning();
                            rhs_tmp = rhs.getEarning();
                        }

                        if (TextUtils.equals(wich, "Click Ratio")) {
                            lhs_tmp = lhs.getClick_ratio();
                            rhs_tmp = rhs.getClick_ratio();
                        }
                        // The arguments are swapped to sort descending: values 5 and 3 give
                        // 3.compareTo(5) = -1, so 5 comes first. A wich that matches no branch
                        // sorts by the default key.
                        return rhs_tmp.compareTo(lhs_tmp);
                    }
                }
            });
            ArrayList<T> gstats = new ArrayList<>();
            T other = null;
            // isValidDate is applied only to the first row's label, and a result of -1 is what
            // allows grouping below.
            int num = DateHelper.isValidDate(array.get(0).getDdate());


            // No bucket is made for StatsDategoalsData lists, or when the first label gives
            // anything but -1; in those cases the sorted list comes back whole.
            if (!(array.get(0) instanceof StatsDategoalsData) && num == -1) {
                if (advOpub == Mode.ADVERTISER) {
                    // The cast to T is unchecked. In advertiser mode the bucket is a
                    // StatsDataGoals so that it can hold goal totals.
                    other = (T) new StatsDataGoals();
                } else {
                    other = (T) new StatsDataGeneric();
                }

            }

            if (other != null) {
                other.setHits(0L);
                other.setClicks(0L);
                other.setValue(0.0);
                // The bucket gets one empty GoalsData per goal of the first row, which must be a
                // StatsDataGoals with a goal list. Later rows are summed index by index, so none
                // may have more goals than that.
                if (other instanceof StatsDataGoals) {
                    ((StatsDataGoals) other).setGoals(new Goals());
                    ((StatsDataGoals) other).getGoals().setGoals(new ArrayList<com.cyrevik.exadssdk.model.goals.GoalsData>());
                    for (int i = 0; i < ((StatsDataGoals) array.get(0)).getGoals().getGoals().size(); i++) {
                        ((StatsDataGoals) other).getGoals().getGoals().add(new GoalsData());
                    }
                }
                // cnt counts every row, so after the loop it equals the list size.
                int cnt = 0;
                for (T e : array) {
                    // entries beyond the first TOP are folded into "other"
                    if (cnt >= TOP) {
                        other.setHits(other.getHits() + e.getHits());
                        other.setClicks(other.getClicks() + e.getClicks());
                        other.setValue(other.getValue() + e.getValue());
                        other.setEarning(other.getEarning() + e.getEarning());
                        if (other instanceof StatsDataGoals) {
                            if (((StatsDataGoals) e).getGoals().getGoals().size() != 0) {
                                // The summed eCPA does not last: it is replaced below by a value
                                // computed from the bucket's total value and volume.
                                for (int i = 0; i < ((StatsDataGoals) e).getGoals().getGoals().size(); i++) {
                                    ((StatsDataGoals) other).getGoals().getGoals().get(i).setCoa(((StatsDataGoals) other).getGoals().getGoals().get(i).getCoa() + ((StatsDataGoals) e).getGoals().getGoals().get(i).getCoa());
                                    ((StatsDataGoals) other).getGoals().getGoals().get(i).setEcpa(((StatsDataGoals) other).getGoals().getGoals().get(i).getEcpa() + ((StatsDataGoals) e).getGoals().getGoals().get(i).getEcpa());
                                    ((StatsDataGoals) other).getGoals().getGoals().get(i).setVolume(((StatsDataGoals) other).getGoals().getGoals().get(i).getVolume() + ((StatsDataGoals) e).getGoals().getGoals().get(i).getVolume());
                                }
                            }
                        }
                    } else {
                        gstats.add(e);
                    }
                    cnt++;
                }

                // Ratios are recomputed from the summed totals rather than added up, since a sum
                // of per-row ratios is not the bucket's ratio.
                other.setEpcm(CalculUtils.epcm(other.getValue(), other.getHits()));
                other.setClick_ratio(CalculUtils.clickratio(other.getClicks(), other.getHits()));
                other.setCtr(CalculUtils.ctr(other.getClicks(), other.getHits()));
                if (other instanceof StatsDataGoals) {
                    other.setAvg_cpc(CalculUtils.avg_cpc(((StatsDataGoals) other).getGoals().getTotals(), other.getValue(), other.getClicks()));
                    other.setAvg_cpm(CalculUtils.avg_cpm(((StatsDataGoals) other).getGoals().getTotals(), other.getValue(), other.getHits()));
                    if (((StatsDataGoals) other).getGoals().getGoals().size() != 0) {
                        for (int i = 0; i < ((StatsDataGoals) other).getGoals().getGoals().size(); i++) {
                            ((StatsDataGoals) other).getGoals().getGoals().get(i).setEcpa(CalculUtils.ecpa(other.getValue(), ((StatsDataGoals) other).getGoals().getGoals().get(i).getVolume()));
                        }
                    }
                }

                // Worked case: 14 rows with TOP 10 keep the first ten, fold four, and add a row
                // labelled "Other (+4)", giving 11 rows. With ten or fewer rows, no bucket is
                // added and gstats holds them all.
                if (cnt > TOP) {
                    other.setDdate("Other (+" + (cnt - TOP) + ")");
                    gstats.add(other);
                }
                // The result is a new list; the caller's list stays sorted but is not truncated.
                array = gstats;
            }
            return array;
        } else {
            return null;
        }
    }
}
