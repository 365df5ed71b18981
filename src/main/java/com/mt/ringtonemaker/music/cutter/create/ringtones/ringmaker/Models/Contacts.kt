/*
 * Holds one contact's name, contact id and photo id for the list.
 */
package com.mt.ringtonemaker.music.cutter.create.ringtones.ringmaker.Models

class Contacts(var mName: String, var mContactId: String, var mPhotoId: Int)
