/*
 * Specializes the generic base audio manager for Music entities and adds no members of its own.
 */
package Engine.audio.music;

import Engine.audio.BaseAudioManager;

public class MusicManager extends BaseAudioManager<Music> {
}
