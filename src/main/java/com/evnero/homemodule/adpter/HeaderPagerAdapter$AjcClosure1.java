/*
 * Wraps the body of goCarTwoDetail as an AspectJ AroundClosure; run unpacks the adapter and join
 * point from state and calls goCarTwoDetail_aroundBody0.
 */
package com.evnero.homemodule.adpter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HeaderPagerAdapter$AjcClosure1 extends AroundClosure {
   public HeaderPagerAdapter$AjcClosure1(Object[] args) {
      super(args);
   }

   public Object run(Object[] args) {
      Object[] state = this.state;
      HeaderPagerAdapter.goCarTwoDetail_aroundBody0((HeaderPagerAdapter)state[0], (JoinPoint)state[1]);
      return null;
   }
}
