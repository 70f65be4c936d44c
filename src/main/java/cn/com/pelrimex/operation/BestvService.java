/*
 * An Android service that can be both bound and started. On creation it logs a start message,
 * registers broadcast handling through BroadcastRegistrar, and starts a TrackerLauncher with the
 * application context. Any exception thrown during that setup is caught and dropped.
 */
package cn.com.pelrimex.operation;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import cn.com.pelrimex.broadcast.BroadcastRegistrar;
import cn.com.pelrimex.tracker.TrackerLauncher;

public class BestvService extends Service
{
  private String className = getClass().getName();
  private ServiceBinder binder = new ServiceBinder();

  public IBinder onBind(Intent intent)
  {
    return this.binder; 
  }

  public void onCreate()
  {
    try
    {
      Log.e("bst tracker", "Service Start");
      new BroadcastRegistrar(this).register();
      new TrackerLauncher(getApplicationContext()).start();
    }
    catch (Exception e)
    {
    }
  }

  public int onStartCommand(Intent intent, int flags, int startId)
  {
    // Returns 1, the value of START_STICKY, so the system recreates the service after killing it.
    return 1;
  }

  class ServiceBinder extends Binder
  {
    ServiceBinder()
    {
    }
  }
}
