package com.ca.dg.event;

import android.content.Context;

import com.ca.dg.model.protoBean.PublicBeanProto;

import java.util.Observable;
import java.util.Observer;

/**
 * The one hub that hands every socket message and local event to the screens that observe it.
 */
public class EventCenter extends Observable {

    private static EventCenter instance;

    public static synchronized EventCenter getInstance() {
        if (instance == null) {
            instance = new EventCenter();
        }
        return instance;
    }

    public static void registerObserver(Observer observer, Context context) {
        getInstance().addObserver(observer);
    }

    public static void register(Observer observer, Context context) {
        registerObserver(observer, context);
    }

    public static void unregisterObserver(Observer observer, Context context) {
        getInstance().deleteObserver(observer);
    }

    public void dispatch(PublicBeanProto.PublicBean publicBean) {
        sendEvent(publicBean);
    }

    public void sendEvent(Object event) {
        setChanged();
        notifyObservers(event);
    }
}
