/*
 * Wraps the body of goCarOneDetail as an AspectJ AroundClosure; run unpacks the adapter and join
 * point from state and calls goCarOneDetail_aroundBody2.
 */
package com.evnero.homemodule.adpter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HeaderPagerAdapter$AjcClosure3 extends AroundClosure {
   public HeaderPagerAdapter$AjcClosure3(Object[] args) {
      super(args);
   }

   public Object run(Object[] args) {
      Object[] state = this.state;
      HeaderPagerAdapter.goCarOneDetail_aroundBody2((HeaderPagerAdapter)state[0], (JoinPoint)state[1]);
      return null;
   }
}
