/*
 * Keeps a shared, name-sorted map of discovered UPnP devices in step with registry events. Devices
 * offering an AVTransport service are stored under a key built from friendly name and host.
 * Removal drops the same key, and shutdown clears the map. Every change goes through one helper
 * that edits the map held in the view model's live data and then posts it back, so observers see
 * the update.
 */
package com.dravevel.service.dlna

import com.android.cast.dlna.dmc.OnDeviceRegistryListener
import com.dravevel.compatibility.Logger
import com.dravevel.model.DLNAViewModel
import java.util.TreeMap
import org.fourthline.cling.model.meta.Device
import org.fourthline.cling.model.meta.RemoteDeviceIdentity
import org.fourthline.cling.model.types.UDAServiceId

class UpnpEventHandler : OnDeviceRegistryListener {

  // Key is "<friendly name> - <host>", falling back to the local discovery address when the base URL has no host
  private fun buildDeviceName(device: Device<*, *, *>): String {
    val model = device.details.friendlyName
    val host = device.details.baseURL?.toString()?.replace("http://","")?.substringBefore(":")
    val ip = device.identity.let {
      if (host.isNullOrBlank() && it is RemoteDeviceIdentity) it.discoveredOnLocalAddress.hostAddress else host
    }
    return "$model - ${ip ?: "未知IP"}"
  }

  private fun setDevicesMap(handler: (TreeMap<String, Device<*, *, *>>) -> Unit) {
    with(DLNAViewModel.data.devices.value as TreeMap<String, Device<*, *, *>>) {
      handler(this)
      // Posts the same mutated instance back so that observers are notified.
      DLNAViewModel.data.devices.postValue(this)
    }
  }

  fun beforeShutdown() {
    Logger.i(
        "DLNAService",
        "DLNA Server has been shutdown, the registry has devices: ${(DLNAViewModel.data.devices.value as TreeMap<String, Device<*, *, *>>).keys.joinToString(", ")}}"
    )
    setDevicesMap { it.clear() }
  }

  override fun onDeviceAdded(device: Device<*, *, *>) {
    Logger.i("DLNAService", "Remote device available: ${device.displayString}")
    if (device.findService(UDAServiceId("AVTransport")) != null) {
      setDevicesMap { it[buildDeviceName(device)] = device }
    }
  }

  override fun onDeviceRemoved(device: Device<*, *, *>) {
    Logger.e("DLNAService", "Remote device removed: ${device.displayString}")
    // The key is rebuilt from the device, so removal only matches if the name and host still equal
    // those used when it was added.
    if ((DLNAViewModel.data.devices.value as TreeMap<String, Device<*, *, *>>).containsKey(buildDeviceName(device))) {
      setDevicesMap { it.remove(buildDeviceName(device)) }
    }
  }
}
