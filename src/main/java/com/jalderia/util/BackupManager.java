package com.jalderia.util;

import android.content.Context;

import com.jalderia.beans.BaseBean;
import com.jalderia.beans.ConvocationBean;
import com.jalderia.beans.EventBean;
import com.jalderia.beans.LineupBean;
import com.jalderia.beans.MatchBean;
import com.jalderia.beans.PlayerBean;
import com.jalderia.beans.ScorerBean;
import com.jalderia.beans.SubstitutionBean;
import com.jalderia.data.ParseObjectManager;
import com.jalderia.storage.DBManager;
import com.parse.ParseException;

import java.util.ArrayList;

/**
 * Backup of the team's data kept on the device: the beans of each kind the device holds and the server has not
 * (no parse id yet) are stored on Parse, and keep the ids they get. Players go first, then matches and events,
 * then what belongs to a match, so that each object points to stored ones.
 */
public class BackupManager {

    public static void backupPlayers(Context context) throws ParseException {
        store(context, PlayerBean.class);
    }

    /** The opponents of the matches are stored with them. */
    public static void backupMatches(Context context) throws ParseException {
        ParseObjectManager.getInstance().storeMatches(notStored(MatchBean.class), context);
    }

    public static void backupEvents(Context context) throws ParseException {
        store(context, EventBean.class);
    }

    public static void backupConvocations(Context context) throws ParseException {
        store(context, ConvocationBean.class);
    }

    public static void backupLineup(Context context) throws ParseException {
        store(context, LineupBean.class);
    }

    public static void backupScorers(Context context) throws ParseException {
        store(context, ScorerBean.class);
    }

    public static void backupSubstitutions(Context context) throws ParseException {
        store(context, SubstitutionBean.class);
    }

    private static void store(Context context, Class<? extends BaseBean> kind) throws ParseException {
        ParseObjectManager.getInstance().storeParseObjectList(notStored(kind), context);
    }

    private static ArrayList<BaseBean> notStored(Class<? extends BaseBean> kind) {
        ArrayList<BaseBean> beans = new ArrayList<BaseBean>();
        for (BaseBean bean : DBManager.getInstance().getBeans(kind)) {
            if (bean.getParseId() == null) {
                beans.add(bean);
            }
        }
        return beans;
    }
}
