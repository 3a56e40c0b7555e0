/*
 * Holds the player name, role, birth date and photo URL for a player's home header and exposes
 * them as observable properties for data binding. The constructor fills these fields from the
 * given PlayerBean. loadPlayerData then registers on the event bus and requests the profile. The
 * first PlayerBean that reaches playerObjectUpdate refills every field and unregisters the model.
 * Each derived text falls back to an empty string when its source is missing.
 */
package com.jalderia.ui.viewModels.home;

import android.content.res.Resources;
import android.widget.ImageView;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.BindingAdapter;

import com.android.volley.toolbox.ImageLoader;
import com.jalderia.BR;
import com.jalderia.JaldeRiaActivity;
import com.jalderia.beans.PlayerBean;
import com.jalderia.storage.SettingsManager;
import com.jalderia.ui.views.PlayerPlaceholderView;
import com.jalderia.util.DateTimeUtil;
import com.jalderia.util.RoleUtilKt;
import com.squareup.otto.Subscribe;

public class PlayerHomeHeaderViewModel extends BaseObservable {
    public String m_playerName;
    public String m_roleName;
    public String m_birthDateText;
    public String m_urlImage;
    private PlayerBean m_player;
    private Resources m_resources;
    private SettingsManager m_settingsManager;

    /**
     * Settings and resources are stored before setPlayer runs, because setPlayer reads both to
     * build the name and role texts.
     */
    public PlayerHomeHeaderViewModel(PlayerBean player, SettingsManager settingsManager, Resources resources) {
        super();
        this.m_settingsManager = settingsManager;
        this.m_resources = resources;
        setPlayer(player);
    }

    /**
     * Registration happens before the request so that a PlayerBean posted in reply can reach
     * playerObjectUpdate.
     */
    public void loadPlayerData() {
        JaldeRiaActivity.getBus().register(this);
        m_player.getProfileForPlayer(m_settingsManager);
    }


    public PlayerBean getPlayer() {
        return m_player;
    }

    public void setPlayer(PlayerBean player) {
        this.m_player = player;
        // The name falls back in order: surname-and-name when a last name exists, else the name
        // saved in settings, else "".
        setPlayerName(m_player.getLastName() != null ? m_player.getSurnameAndName(true) : m_settingsManager.getPlayerName() != null ? m_settingsManager.getPlayerName() : "");
        // A negative role means no role and gives ""; otherwise the role is looked up in the role
        // list built from settings and resources.
        setRoleName(m_player.getRole() >= 0 ? m_player.getRoleString(RoleUtilKt.getRoles(m_settingsManager, m_resources)) : "");
        // A birth date of 0 or below is treated as unset and shown as "".
        setBirthDateText(m_player.getBirthDateLong() > 0 ? DateTimeUtil.getFormattedDateFrom(m_player.getBirthDateLong()) : "");
        setUrlImage(m_player.getPlayerPhoto());
    }

    private static ImageLoader m_imageLoader;

    @Bindable
    public String getBirthDateText() {
        return m_birthDateText;
    }

    @Bindable
    public String getPlayerName() {
        return m_playerName;
    }

    @Bindable
    public String getRoleName() {
        return m_roleName;
    }


    @Bindable
    public String getUrlImage() {
        return m_urlImage;
    }

    @Bindable
    public void setBirthDateText(String birthDateText) {
        this.m_birthDateText = birthDateText;
        notifyPropertyChanged(BR.birthDateText);
    }

    @Bindable
    public void setPlayerName(String playerName) {
        this.m_playerName = playerName;
        notifyPropertyChanged(BR.playerName);
    }

    @Bindable
    public void setRoleName(String roleName) {
        this.m_roleName = roleName;
        notifyPropertyChanged(BR.roleName);
    }

    /**
     * The view bound to "url" must be a PlayerPlaceholderView, since the cast fails for any other
     * ImageView.
     */
    @BindingAdapter({"url"})
    public static void loadImage(ImageView imageView, String url) {
        ((PlayerPlaceholderView) imageView).setPlayerPhotoUrl(url);
    }

    @Bindable
    public void setUrlImage(String urlImage) {
        this.m_urlImage = urlImage;
        notifyPropertyChanged(BR.urlImage);
    }

    /**
     * This handler runs once: after the first PlayerBean the model unregisters, so later posts are
     * ignored until loadPlayerData is called again.
     */
    @Subscribe
    public void playerObjectUpdate(PlayerBean player) {
        setPlayer(player);
        JaldeRiaActivity.getBus().unregister(this);//Remove me from the bus.
    }
}
