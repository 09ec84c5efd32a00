/*
 * Holds assessed price strings, passed whole to CarManagerView.setPriceInfo on a successful
 * response.
 */
package com.calbedor.usedcar.uccontent.carmanager;

import com.calbedor.usedcar.IKeepBean;

public class AssessPrice
        implements IKeepBean
{
    public String     personal;
    public String     dealer;
    public String     replace;

}
