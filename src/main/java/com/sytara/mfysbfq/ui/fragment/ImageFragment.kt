package com.sytara.mfysbfq.ui.fragment

import androidx.fragment.app.Fragment

/**
 * Created by MainActivity but not among its tabs.
 */
class ImageFragment : Fragment()
