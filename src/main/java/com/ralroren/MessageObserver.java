package com.ralroren;

import java.util.Observable;
import java.util.Observer;

/**
 * Every notification must carry a String. Any other argument throws ClassCastException in update.
 */
public abstract class MessageObserver implements Observer {

    public abstract void onMessage(String message);
  
    @Override
    public void update(Observable observable, Object data)
    {
        onMessage((String)data);
    }
  
}
