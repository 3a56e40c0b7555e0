package com.jalderia.beans;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.jalderia.listener.NetworkListener;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.SaveCallback;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Base of every bean: a bean is stored on Parse as a ParseObject and keeps its objectId.
 * Two beans of the same kind are equal when they have the same parseId.
 * A bean goes in a Parcel (Intent extras, Bundles) as its class name and the values of its fields, transient ones left out.
 */
public abstract class BaseBean implements Parcelable {

    protected String parseId;

    public String getParseId() {
        return parseId;
    }

    public void setParseId(String parseId) {
        this.parseId = parseId;
    }

    /**
     * The ParseObject that stores this bean; a bean that has a parseId gives it as objectId.
     */
    public abstract ParseObject getParseObject(Context context);

    /**
     * Fills this bean with the values of the given ParseObject and returns it.
     */
    public abstract BaseBean getBeanObjectFrom(ParseObject object) throws ParseException;

    /**
     * A new empty bean of the same kind as this one.
     */
    public abstract BaseBean getEmptyNewInstance();

    /**
     * The order of the beans of this kind in a list; null for the kinds that are never sorted.
     */
    @SuppressWarnings("rawtypes")
    public Comparator getComparator() {
        return null;
    }

    /**
     * Converts the ParseObjects into beans of the same kind as the given bean, skipping the ones that can't be read.
     */
    public static ArrayList<BaseBean> getListOfBeanObjects(List<ParseObject> objects, BaseBean bean) {
        ArrayList<BaseBean> beans = new ArrayList<BaseBean>();
        if (objects != null) {
            for (ParseObject object : objects) {
                try {
                    beans.add(bean.getEmptyNewInstance().getBeanObjectFrom(object));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        return beans;
    }

    /**
     * The ParseObjects of the beans, in the same order.
     */
    public static List<ParseObject> getListOfParseObjects(Context context, List<? extends BaseBean> beans) {
        List<ParseObject> objects = new ArrayList<ParseObject>();
        for (BaseBean bean : beans) {
            objects.add(bean.getParseObject(context));
        }
        return objects;
    }

    /**
     * Saves the bean on Parse, keeps the objectId it gets and tells the listener (with this bean, or the error).
     */
    protected void saveInBackground(Context context, final NetworkListener listener) {
        final ParseObject object = getParseObject(context);
        object.saveInBackground(new SaveCallback() {
            @Override
            public void done(ParseException e) {
                if (e == null) {
                    parseId = object.getObjectId();
                    listener.operationCompleted(BaseBean.this, null);
                } else {
                    listener.operationCompleted(null, e);
                }
            }
        });
    }

    /** Parse refuses null values: a field without value is left out. */
    protected static void putIfNotNull(ParseObject object, String key, Object value) {
        if (value != null) {
            object.put(key, value);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || o.getClass() != getClass() || parseId == null) return false;
        return parseId.equals(((BaseBean) o).parseId);
    }

    @Override
    public int hashCode() {
        return parseId != null ? parseId.hashCode() : System.identityHashCode(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getClass().getName());
        try {
            for (Field field : getParcelledFields(getClass())) {
                dest.writeValue(field.get(this));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public static final Parcelable.Creator<BaseBean> CREATOR = new Parcelable.Creator<BaseBean>() {
        public BaseBean createFromParcel(Parcel in) {
            try {
                Class<?> type = Class.forName(in.readString());
                Constructor<?> constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
                BaseBean bean = (BaseBean) constructor.newInstance();
                for (Field field : getParcelledFields(type)) {
                    field.set(bean, in.readValue(BaseBean.class.getClassLoader()));
                }
                return bean;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        public BaseBean[] newArray(int size) {
            return new BaseBean[size];
        }
    };

    private static List<Field> getParcelledFields(Class<?> type) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = type; c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }
}
