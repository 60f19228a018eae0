(function () {
    if (window.kodeFullscreenHelper) { return; }
    window.kodeFullscreenHelper = true;
    function onFullscreenChange() {
        var element = document.fullscreenElement || document.webkitFullscreenElement;
        if (!element) { return; }
        var video = element.tagName === 'VIDEO' ? element : element.querySelector('video');
        if (video && video.currentSrc) {
            KodeFullscreen.onVideoFullscreen(video.currentSrc, document.title, Math.round(video.currentTime * 1000));
        }
    }
    document.addEventListener('fullscreenchange', onFullscreenChange);
    document.addEventListener('webkitfullscreenchange', onFullscreenChange);
})();
