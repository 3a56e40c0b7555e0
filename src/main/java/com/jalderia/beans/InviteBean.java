/*
 * Holds an invitation code and status, maps them to and from a Parse "Invite" object, and sends
 * the user's acceptance to the server. accept checks the code locally, then calls
 * ParseObjectManager.answerToInvite with true. The outcome is not returned; it is posted on the
 * app's event bus as an InviteAnswerEvent carrying the ParseException, which is null on success.
 */
package com.jalderia.beans;

import android.content.Context;

import com.jalderia.JaldeRiaActivity;
import com.jalderia.R;
import com.jalderia.data.ParseObjectManager;
import com.jalderia.events.InviteAnswerEvent;
import com.jalderia.exceptions.ValidationException;
import com.jalderia.util.StringUtil;
import com.parse.FunctionCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

/**
 * An invitation to join a team, stored on Parse as "Invite" (token, the code given to the user, and status).
 */
public class InviteBean extends BaseBean {

    private String m_token;
    private int m_status;

    public String getToken() {
        return m_token;
    }

    public void setToken(String token) {
        m_token = token;
    }

    public void setStatus(int status) {
        m_status = status;
    }

    /**
     * Accepts the invitation; the answer is posted as an InviteAnswerEvent.
     * @throws ValidationException when there is no code
     */
    public void accept(Context context) throws ValidationException {
        // The check runs before any network call, so a missing code fails at once with the
        // localized message.
        if (StringUtil.isEmpty(m_token)) {
            throw new ValidationException(context.getString(R.string.msg_invitecode_is_mandatory));
        }
        ParseObjectManager.getInstance().answerToInvite(this, true, new FunctionCallback<String>() {
            @Override
            public void done(String result, ParseException e) {
                // The result string is dropped; only the exception reaches subscribers.
                JaldeRiaActivity.getBus().post(new InviteAnswerEvent(e));
            }
        });
    }

    @Override
    public ParseObject getParseObject(Context context) {
        // A stored invite is addressed by its id through createWithoutData, while a new one gets a
        // fresh object.
        ParseObject object = parseId != null ? ParseObject.createWithoutData("Invite", parseId) : new ParseObject("Invite");
        putIfNotNull(object, "token", m_token);
        // Status is written on every save, as 0 when it was never set.
        object.put("status", m_status);
        return object;
    }

    @Override
    public InviteBean getBeanObjectFrom(ParseObject object) throws ParseException {
        parseId = object.getObjectId();
        m_token = object.getString("token");
        m_status = object.getInt("status");
        return this;
    }

    @Override
    public InviteBean getEmptyNewInstance() {
        return new InviteBean();
    }
}
