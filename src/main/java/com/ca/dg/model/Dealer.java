package com.ca.dg.model;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.ca.dg.BR;
import com.ca.dg.model.protoBean.PublicBeanProto;

/**
 * The dealer of a table as the screens bind it: name and photo file.
 */
public class Dealer extends BaseObservable {

    private String name;
    private String photo;

    @Bindable
    public String getName() {
        return name;
    }

    @Bindable
    public String getPhoto() {
        return photo;
    }

    public void setDelear(PublicBeanProto.Dealer dealer) {
        this.name = dealer.getName();
        this.photo = dealer.getPhoto();
        notifyPropertyChanged(BR.name);
        notifyPropertyChanged(BR.photo);
    }

    @Override
    public String toString() {
        return "Dealer{name=" + name + ", photo=" + photo + "}";
    }
}
