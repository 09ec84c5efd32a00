/*
 * Empty subclass of SupportFragment that adds no fields or behaviour.
 */
package com.calbedor.ahkit;

import me.yokeyword.fragmentation.SupportFragment;

public class BaseSupportFragment extends SupportFragment {
}
