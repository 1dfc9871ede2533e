/*
 * Adds nothing to ViewModel; it is open so subclasses can share it.
 */
package com.dorretra.music.viewmodel

import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel()
