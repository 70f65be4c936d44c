/*
 * Times fragment lifecycle steps and stores each timing as an MFragmentController record in the
 * nest_fragment_tracking table through MobileDispatcher. enterFragmentEvent must run before each
 * exit call, because every exit measures its duration from the shared static enter_time. The
 * object-based exit keeps an onCreate record in static state until the next onStart, which
 * re-times and stores it. The string-based exit builds and stores a record at once.
 */
package com.ixnodor.agent.app.mobile.g2;

import com.ixnodor.agent.app.mobile.events.MFragmentController;
import com.ixnodor.agent.app.mobile.events.MobileDispatcher;
import com.ixnodor.agent.app.util.IxnodorTimer;

public class FragmentInjector {
	
		/**
		 * Set only by enterFragmentEvent and 0 before its first call, so an exit with no prior
		 * entry records the whole current timer value as its duration.
		 */
		public static long enter_time=0;
		/**
		 * The pending onCreate record, waiting for onStart; each new onCreate replaces it, so only
		 * the latest unmatched one is kept.
		 */
		private static MFragmentController mc_oncreate=null;
		private static boolean isStart = false;

		public static void enterFragmentEvent() {
			enter_time = IxnodorTimer.getIxnodorTimeMilli();
		}

		public static void exitFragmentEvent(Object o,String view_event) {
			if (o != null && view_event != null) {
				String currentClass = o.getClass().getName();
				currentClass =currentClass.replace(".", "/");				
				if (view_event.equals("onCreate")) {
						
						if(mc_oncreate!=null){
							mc_oncreate=null;
						}
						mc_oncreate = new MFragmentController();
						mc_oncreate.class_name = o.getClass().getName();
						mc_oncreate.timestamp= enter_time;
						mc_oncreate.duration=IxnodorTimer.getIxnodorTimeMilli()-enter_time;
						// A zero or negative measurement, such as entry and exit in the same
						// millisecond, is stored as 1.
						if(mc_oncreate.duration<=0){
							mc_oncreate.duration=1;
						}
						mc_oncreate.view_class = o.getClass().getName();	
						mc_oncreate.view_class_raw=mc_oncreate.view_class;
						mc_oncreate.view_event=view_event;
						mc_oncreate.view_event_raw=view_event;
						mc_oncreate.method_name=view_event;
						mc_oncreate.page_name="";
			
				}

				// The duration is measured again from the onCreate entry time, so it spans
				// onCreate through onStart. The record is then stored and cleared, so a second
				// onStart stores nothing.
				if (view_event.equals("onStart")) {
					
					if(mc_oncreate!=null){
						mc_oncreate.duration=IxnodorTimer.getIxnodorTimeMilli()-mc_oncreate.timestamp;
						if(mc_oncreate.duration<=0){
							mc_oncreate.duration=1;
						}
						
						MobileDispatcher.dbinsert(mc_oncreate.toString(),"nest_fragment_tracking");	
						mc_oncreate=null;									
					}


				}

			}
		}
		
		/**
		 * Stores a record immediately, using the given class and method names rather than an
		 * object's runtime class.
		 */
		public static void exitFragmentEvent(String class_name,String method_name){
			MFragmentController mFragmentController= new MFragmentController();
			mFragmentController.class_name=class_name;
			mFragmentController.timestamp= enter_time;
			mFragmentController.duration=IxnodorTimer.getIxnodorTimeMilli()-enter_time;
			if(mFragmentController.duration<=0){
				mFragmentController.duration=1;
			}
			mFragmentController.method_name=method_name;
			mFragmentController.view_class = class_name;	
			mFragmentController.view_class_raw=class_name;
			mFragmentController.view_event=method_name;
			mFragmentController.view_event_raw=method_name;
			mFragmentController.method_name=method_name;
			mFragmentController.page_name="";
			MobileDispatcher.dbinsert(mFragmentController.toString(),"nest_fragment_tracking");
			
		}
}
